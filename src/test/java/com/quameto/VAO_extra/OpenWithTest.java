/*
 * Tests of VAO_LanchAppstart, the activity that handles ACTION_VIEW video intents, and of the
 * AppopenService popup it starts. Setup adds one video to a fake media store and builds a view
 * intent that names it by content URI. With the storage and phone-state permissions and overlay
 * rights granted, the opener finishes at once and hands the video path to the service. Without
 * them, it shows the settings dialog instead. The popup test also checks muting, aspect ratio, the
 * audio-player fallback and that destroying the service leaves no player, call listener or
 * progress callback behind.
 */
package com.quameto.VAO_extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import com.quameto.VAO_customgallary.gallery.GalleryTest;
import com.quameto.VAO_player.PlayerTest;
import com.quameto.VAO_player.VodView;
import com.quameto.VAO_service.AppopenService;
import com.quameto.VAO_service.PopupTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import unnamed.AppSettings;
import video.art.official.videopopupplayer.AppStatics;
import video.art.official.videopopupplayer.FakeMediaStore;
import video.art.official.videopopupplayer.R;

@RunWith(RobolectricTestRunner.class)
public class OpenWithTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String movie;
    private Intent view;

    @Before
    public void aVideoInTheMediaStore() throws Exception {
        // Runs before the store is installed so that static state from an earlier test in the same
        // JVM does not carry into this one.
        AppStatics.reset();
        FakeMediaStore.install();
        movie = FakeMediaStore.addVideo(new File(Environment.getExternalStorageDirectory(), "Movies"), "Movies", 1, "film.mp4", 10, 6000);
        // Names the video only by its media-store content URI, so the opener has to resolve it to
        // the file path held in movie.
        view = new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1"));
    }

    @Test
    public void withThePermissionsTheVideoPlaysInAPopup() throws Exception {
        // Both permissions and the overlay right are needed for the popup path; OpenWithTest's
        // denial test shows what happens without them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        VAO_LanchAppstart opener = Robolectric.buildActivity(VAO_LanchAppstart.class, view).setup().get();
        assertTrue(opener.isFinishing());
        Intent started = shadowOf(opener).getNextStartedService();
        assertEquals(AppopenService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run services on its own, so the started intent is delivered by hand
        // with start id 1.
        AppopenService popup = Robolectric.buildService(AppopenService.class, started).create().startCommand(0, 1).get();
        assertEquals(movie, AppopenService.videoPath);
        VodView video = (VodView) GalleryTest.popupView(popup).findViewById(R.id.videoView);
        assertEquals(movie, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());

        File other = new File(new File(movie).getParent(), "other.mp4");
        VAO_LanchAppstart byFile = Robolectric.buildActivity(VAO_LanchAppstart.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(other))).setup().get();
        assertEquals(other.getPath(), VAO_LanchAppstart.videoPath);
        assertEquals(AppopenService.class.getName(), shadowOf(byFile).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void thePopupKeepsItsSizingAfterMuteFallsBackWhenAudioFailsAndLeavesNothingBehind() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        // Enables the notification player, and records the current call-listener count so the end
        // of the test can check that the service removed what it added.
        AppSettings.getInstance(app).setNotificationPlayerEnabled(true);
        int listeners = PlayerTest.callListeners();
        VAO_LanchAppstart opener = Robolectric.buildActivity(VAO_LanchAppstart.class, view).setup().get();
        ServiceController<AppopenService> controller = Robolectric.buildService(AppopenService.class, shadowOf(opener).getNextStartedService()).create().startCommand(0, 1);
        View window = GalleryTest.popupView(controller.get());
        ShadowVideoView video = shadowOf((VodView) window.findViewById(R.id.videoView));
        window.findViewById(R.id.popup_btn).performClick();
        // A bare MediaPlayer is prepared first, and muted is expected to be set after the popup
        // button is clicked.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(controller.get().muted);
        // A second prepare with a 640x480 player must give an aspect ratio of 640/480 ≈ 1.333.
        video.getOnPreparedListener().onPrepared(PopupTest.playerOfSize(640, 480));
        assertEquals(640f / 480f, (float) ReflectionHelpers.getField(controller.get(), "aspectRatio"), 0.001f);

        // Registers a read failure for the movie's data source, so any MediaPlayer that opens it
        // throws; after minimizing, the service is expected to stop itself.
        ShadowMediaPlayer.addException(DataSource.toDataSource(movie), new IOException("unreadable"));
        window.findViewById(R.id.minimize).performClick();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        MediaPlayer audio = ReflectionHelpers.getField(controller.get(), "audioPlayer");
        // After destroy, the audio player must be in END (released), the call-listener count back
        // to its start value, and progressUpdater no longer queued on handler.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(audio).getState());
        assertEquals(listeners, PlayerTest.callListeners());
        assertFalse(((Handler) ReflectionHelpers.getField(controller.get(), "handler")).hasCallbacks(ReflectionHelpers.getField(controller.get(), "progressUpdater")));
    }

    /**
     * No permissions are granted here, so setup makes a permission request, expected with request
     * code 21.
     */
    @Test
    public void aPermissionDeniedForGoodLeadsToTheSettingsDialog() {
        VAO_LanchAppstart opener = Robolectric.buildActivity(VAO_LanchAppstart.class, view).setup().get();
        assertEquals(21, shadowOf(opener).getLastRequestedPermission().requestCode);
        opener.onRequestPermissionsResult(21, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Allow Permission", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(opener).getNextStartedService());

        // A new instance makes no request and goes straight to the dialog, so the earlier denial
        // outlives the first activity.
        VAO_LanchAppstart again = Robolectric.buildActivity(VAO_LanchAppstart.class, view).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals("Allow Permission", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
