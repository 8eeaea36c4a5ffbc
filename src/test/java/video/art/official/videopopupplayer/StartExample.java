/*
 * Starts the launcher activity through AppStartTest.launch, prints the text of each shown TextView
 * in the window, and saves a PNG of the window. Native graphics mode makes drawing produce real
 * pixels, so the screenshot shows the laid-out screen.
 */
package video.art.official.videopopupplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import video.art.official.videopopupplayer.other_class.activity.WelcomeActivity;

/**
 * The start command's example: does the host's part by starting the launcher activity, prints
 * the texts its first screen shows and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        WelcomeActivity home = AppStartTest.launch();
        View root = home.getWindow().getDecorView();
        printTexts(root);
        // Sized from the decor view after setup has laid it out. A width or height of 0 would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream does not create directories, so target must already exist under the
        // working directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void printTexts(View view) {
        // isShown needs the view and all its ancestors to be visible, so text inside hidden
        // containers is skipped. A hidden TextView is not a ViewGroup, so it falls through without
        // recursion.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
