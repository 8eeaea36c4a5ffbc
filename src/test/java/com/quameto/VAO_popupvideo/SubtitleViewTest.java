/*
 * Writes a two-cue SubRip file to a temp file, loads it into a SubtitleView and attaches a
 * MediaPlayer. For each player position, it runs the main looper briefly so updates the view has
 * posted can run, then reads the text shown. A final step detaches the player and checks that the
 * text no longer follows the player's position.
 */
package com.quameto.VAO_popupvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SubtitleViewTest {
    @Test
    public void showsTheCueOfThePlayersPositionAndNoneBetweenCues() throws Exception {
        File srt = File.createTempFile("clip", ".srt");
        // Cue 1 runs from 1000 to 2500 ms with "Hello"; cue 2 runs from 4000 to 5000 ms with two
        // text lines.
        Files.write(srt.toPath(), ("1\n00:00:01,000 --> 00:00:02,500\nHello\n\n"
                + "2\n00:00:04,000 --> 00:00:05,000\nSecond\nline\n").getBytes("UTF-8"));
        SubtitleView view = new SubtitleView(RuntimeEnvironment.getApplication());
        view.setSubtitleSource(srt.getPath(), "application/x-subrip");
        MediaPlayer player = new MediaPlayer();
        view.setPlayer(player);
        // 1500 falls inside cue 1 and shows "Hello"; 3000 falls between the cues and shows "";
        // 4200 falls in cue 2, whose lines are joined by "\n"; 500 comes before any cue and shows
        // "".
        int[] positions = {1500, 3000, 4200, 500};
        String[] expected = {"Hello", "", "Second\nline", ""};
        for (int i = 0; i < positions.length; i++) {
            shadowOf(player).setCurrentPosition(positions[i]);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertEquals(expected[i], view.getText().toString());
        }
        // With the player detached, moving it back to 1500 must leave the text at "" rather than
        // show "Hello".
        view.setPlayer(null);
        shadowOf(player).setCurrentPosition(1500);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("", view.getText().toString());
    }
}
