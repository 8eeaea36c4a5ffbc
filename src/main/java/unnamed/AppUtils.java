package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Shared popup helpers: base sizes, file checks and the turn to landscape for full screen.
 */
public class AppUtils {
    /** Base popup widths in dp for a portrait and a landscape video. */
    public static int portraitPopupWidthDp = 180;
    public static int landscapePopupWidthDp = 280;
    public static boolean galleryOpened = false;
    private static OverlayView landscapeRequest;

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** Asks the screen to turn to landscape, through a window that wants landscape. */
    public static void requestLandscape(Context context) {
        if (landscapeRequest == null) {
            landscapeRequest = new OverlayView(context.getApplicationContext());
            landscapeRequest.show();
        }
    }

    /** Whether the screen is still in portrait; once it has turned, the landscape request is dropped. */
    public static boolean isPortrait(Context context) {
        boolean portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        if (!portrait && landscapeRequest != null) {
            final OverlayView request = landscapeRequest;
            landscapeRequest = null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    request.hide();
                }
            });
        }
        return portrait;
    }
}
