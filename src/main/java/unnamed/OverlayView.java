/*
 * Adds a zero-sized, fully transparent view that takes no touch or focus as a toast-type window,
 * and removes it again on hide. Its landscape screenOrientation asks the system to hold that
 * orientation while the view is attached.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class OverlayView {
    private final WindowManager windowManager;
    private final View overlayView;

    public OverlayView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        overlayView = new View(context);
    }

    public void show() {
        try {
            // Exceptions from addView, such as adding the already attached view again, are
            // swallowed, so show never throws.
            windowManager.addView(overlayView, createLayoutParams());
            overlayView.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    public void hide() {
        // View.isAttachedToWindow exists only from API 19, so older versions remove the view
        // without checking, and that removal throws when the view isn't attached.
        if (Build.VERSION.SDK_INT < 19) {
            windowManager.removeView(overlayView);
        } else {
            if (overlayView.isAttachedToWindow()) {
                windowManager.removeView(overlayView);
            }
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        params.width = 0;
        params.height = 0;
        params.format = PixelFormat.TRANSPARENT;
        params.alpha = 0.0f;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        return params;
    }
}
