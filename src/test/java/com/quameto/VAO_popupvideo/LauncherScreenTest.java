/*
 * One test of the LauncherScreen splash. With Choreographer paused, animation frames cannot run,
 * so the test first checks that back does not close the splash and the title icon is still
 * invisible. It then lets frames run for five seconds of main-looper time and expects the icon and
 * message to be visible and the activity to be finishing.
 */
package com.quameto.VAO_popupvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import video.art.official.videopopupplayer.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherScreenTest {
    @Test
    public void fadesRunInAChainThenTheSplashClosesAndBackCannotSkipIt() {
        // Holding frames freezes every fade at its start, so the state before the first fade can
        // be checked.
        ShadowChoreographer.setPaused(true);
        ActivityController<LauncherScreen> controller = Robolectric.buildActivity(LauncherScreen.class).setup();
        LauncherScreen splash = controller.get();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.imgAppTitleIcon).getVisibility());
        ShadowChoreographer.setPaused(false);
        // Five simulated seconds are expected to cover the whole chain of fades and the close that
        // follows.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imgAppTitleIcon).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imgAppMsg).getVisibility());
        assertTrue(splash.isFinishing());
    }
}
