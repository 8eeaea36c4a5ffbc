/*
 * Robolectric tests of the full-screen player MainActivity and the players it hands off to: the
 * serv popup, the PlayAudio background service driven from its notification, and the lockscreen
 * activity opened on screen-off. Each test opens a three-video gallery in "single"/"fullscreen",
 * taps a video and sets up the MainActivity the tap started. Much of the player state is static
 * (MainActivity.videoView, PlayAudio.mediaPlayer, lockscreen.mediaPlayer), so tests read it
 * directly. Notification buttons are clicked on an inflated copy of the RemoteViews, and the
 * service intent this produces is passed to onStartCommand by hand. callListeners checks that
 * finished screens and services removed their call-state listeners.
 */
package com.quameto.VAO_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quameto.VAO_customgallary.gallery.GalleryActivityNew;
import com.quameto.VAO_customgallary.gallery.GalleryTest;
import com.quameto.VAO_lockscreen.lockscreen;
import com.quameto.VAO_service.serv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.util.DataSource;
import java.io.IOException;

import unnamed.AppSettings;
import unnamed.GalleryAdapter;
import video.art.official.videopopupplayer.R;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GalleryActivityNew gallery;

    @Before
    public void galleryOfThreeVideos() throws Exception {
        new GalleryTest().mediaStoreWithTwoFolders();
        gallery = GalleryTest.openVideos("single", "fullscreen");
    }

    /** Taps the video in full-screen mode and opens the player that the tap asks for. */
    private ActivityController<MainActivity> play(String path) {
        GalleryTest.tap(gallery, path);
        // The next started activity is the intent the gallery fired for the tap; setup() takes the
        // activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(gallery).getNextStartedActivity()).setup();
    }

    @Test
    public void withMultiplePopupsThePopupButtonStartsTheFirstPopupOnThePlayersVideo() throws Exception {
        // With multiple popups on, the popup button must pause the full-screen video, raise
        // popupCount to 1 and start serv on the same file at the same 2500 ms position.
        AppSettings.getInstance(app).setMultiplePopupsEnabled(true);
        MainActivity player = play(GalleryTest.beach).get();
        MainActivity.videoView.seekTo(2500);
        player.findViewById(R.id.suffle_btn).performClick();
        player.findViewById(R.id.popup_btn).performClick();
        assertFalse(MainActivity.videoView.isPlaying());
        Intent start = shadowOf(player).getNextStartedService();
        assertEquals(1, GalleryActivityNew.popupCount);
        // The service intent from the player is delivered by hand, as Robolectric does not start
        // services itself.
        serv popup = Robolectric.buildService(serv.class, start).create().startCommand(0, 1).get();
        VodView video = (VodView) GalleryTest.popupView(popup).findViewById(R.id.videoView);
        assertEquals(GalleryTest.beach, shadowOf(video).getVideoURIString());
        assertEquals(2500, video.getCurrentPosition());
        assertEquals(1, serv.repeatCounter);
    }

    private static void click(Notification notification, int id) {
        // Inflates the notification's RemoteViews into a throwaway parent so its click handlers
        // exist. Clicking sends the attached PendingIntent, and idling the main looper lets the
        // resulting start request be recorded on the application shadow, where the caller reads
        // it.
        View shown = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        shown.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void leavingThePlayerHandsTheAudioToTheNotificationPlayer() {
        // With background audio on, leaving the player must start PlayAudio with the
        // start-foreground action and resume at the 2000 ms position.
        AppSettings.getInstance(app).setBackgroundAudioEnabled(true);
        ActivityController<MainActivity> player = play(GalleryTest.trip);
        assertEquals(GalleryTest.trip, shadowOf(MainActivity.videoView).getVideoPath());
        MainActivity.videoView.seekTo(2000);
        player.userLeaving();
        Intent audio = shadowOf(player.get()).getNextStartedService();
        assertEquals("com.quameto.customnotification.action.startforeground", audio.getAction());
        PlayAudio service = Robolectric.buildService(PlayAudio.class, audio).create().startCommand(0, 1).get();
        assertTrue(PlayAudio.mediaPlayer.isPlaying());
        assertEquals(2000, PlayAudio.mediaPlayer.getCurrentPosition());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("trip.mp4", ((TextView) shown.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.textSongName)).getText().toString());

        // Each notification click produces a service intent that is passed back into the same
        // service instance with a rising start id: play pauses, and next moves from trip to
        // shortClip and plays it.
        click(shown, R.id.play);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertFalse(PlayAudio.mediaPlayer.isPlaying());
        click(shown, R.id.next);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
        assertEquals(DataSource.toDataSource(GalleryTest.shortClip), shadowOf(PlayAudio.mediaPlayer).getDataSource());
        assertTrue(PlayAudio.mediaPlayer.isPlaying());

        // Tapping the album art must reopen MainActivity and stop the service. The reopened player
        // then shows shortClip, with the gallery adapter's selection at position 0.
        click(shown, R.id.imageViewAlbumArt);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 4);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
        Robolectric.buildActivity(MainActivity.class, back).setup();
        assertEquals(GalleryTest.shortClip, shadowOf(MainActivity.videoView).getVideoPath());
        assertEquals(0, GalleryAdapter.selectedPosition);

        // A second service built from the original intent shows its own notification; its cross
        // button must stop playback and stop the service.
        PlayAudio again = Robolectric.buildService(PlayAudio.class, audio).create().startCommand(0, 5).get();
        click(shadowOf(again).getLastForegroundNotification(), R.id.cross);
        again.onStartCommand(shadowOf(app).getNextStartedService(), 0, 6);
        assertFalse(PlayAudio.mediaPlayer.isPlaying());
        assertTrue(shadowOf(again).isStoppedBySelf());
    }

    @Test
    public void screenOffHandsTheVideoToTheLockScreenPlayer() {
        ActivityController<MainActivity> player = play(GalleryTest.beach);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent lock = shadowOf(player.get()).getNextStartedActivity();
        assertTrue(lock.getBooleanExtra("app_foreground", false));
        assertFalse(MainActivity.videoView.isPlaying());
        lockscreen screen = Robolectric.buildActivity(lockscreen.class, lock).setup().get();
        assertEquals("beach.mp4", ((TextView) screen.findViewById(R.id.textSongName)).getText().toString());
        assertTrue(lockscreen.mediaPlayer.isPlaying());

        // btnPause toggles: the first click pauses and the second resumes. Next moves from beach
        // to trip.
        screen.findViewById(R.id.btnPause).performClick();
        assertFalse(lockscreen.mediaPlayer.isPlaying());
        screen.findViewById(R.id.btnPause).performClick();
        assertTrue(lockscreen.mediaPlayer.isPlaying());
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals(GalleryTest.trip, lockscreen.currentSongPath);
        assertTrue(lockscreen.mediaPlayer.isPlaying());

        // Delete must close the lock screen and reopen MainActivity on trip, which is playing,
        // with deleteRequested cleared.
        screen.findViewById(R.id.btnDelete).performClick();
        assertTrue(screen.isFinishing());
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        MainActivity returned = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals(GalleryTest.trip, shadowOf(MainActivity.videoView).getVideoPath());
        assertFalse(lockscreen.deleteRequested);
        assertTrue(MainActivity.videoView.isPlaying());
        // After two shuffle clicks, finishing trip moves the player to shortClip, the next file in
        // gallery order.
        returned.findViewById(R.id.suffle_btn).performClick();
        returned.findViewById(R.id.suffle_btn).performClick();
        shadowOf(MainActivity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(GalleryTest.shortClip, shadowOf(MainActivity.videoView).getVideoPath());

        // A second lock screen built from the same intent must finish on back and leave popupFlag
        // false.
        lockscreen other = Robolectric.buildActivity(lockscreen.class, lock).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertFalse(MainActivity.popupFlag);
    }

    /** The phone's call-state listeners, to see that a closed screen or service left none behind. */
    public static int callListeners() {
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        int count = 0;
        // The shadow's listener lookup is called by reflection, and only the fact that it returns
        // an Iterable is relied on; each entry counts as one listener registered for
        // LISTEN_CALL_STATE.
        for (Object listener : (Iterable<?>) ReflectionHelpers.callInstanceMethod(shadowOf(phone), "getListenersForFlags",
                ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE))) {
            count++;
        }
        return count;
    }

    /**
     * Sets the shadow phone's call state, which the shadow passes on to the registered call-state
     * listeners.
     */
    private static void callState(int state) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setCallState(state);
    }

    @Test
    public void lockScreenNextSkipsAVideoWithoutThumbnailAndReleasesThePlayersItLeaves() {
        ActivityController<MainActivity> player = play(GalleryTest.beach);
        player.get().findViewById(R.id.suffle_btn).performClick();
        player.get().findViewById(R.id.suffle_btn).performClick();
        shadowOf(MainActivity.videoView).getOnCompletionListener().onCompletion(null);
        shadowOf(MainActivity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(GalleryTest.shortClip, MainActivity.currentVideoPath);
        int listeners = callListeners();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        ActivityController<lockscreen> lock = Robolectric.buildActivity(lockscreen.class, shadowOf(player.get()).getNextStartedActivity()).setup();
        MediaPlayer first = lockscreen.mediaPlayer;
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(GalleryTest.beach), new IllegalArgumentException("no picture"));
        lock.get().findViewById(R.id.btnNext).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals("trip.mp4", ((TextView) lock.get().findViewById(R.id.textSongName)).getText().toString());
        MediaPlayer last = lockscreen.mediaPlayer;
        assertTrue(last.isPlaying());
        lock.get().findViewById(R.id.btnNext).performClick();
        assertSame(last, lockscreen.mediaPlayer);

        lock.get().onBackPressed();
        // After back and the full pause-stop-destroy cycle, the call-listener count must match the
        // value taken before the screen opened.
        lock.pause().stop().destroy();
        assertEquals(listeners, callListeners());
    }

    @Test
    public void backgroundAudioSkipsFilesItCannotPlayAndStopsWhenNoneCan() throws Exception {
        AppSettings.getInstance(app).setBackgroundAudioEnabled(true);
        ActivityController<MainActivity> player = play(GalleryTest.trip);
        int listeners = callListeners();
        player.userLeaving();
        Intent audio = shadowOf(player.get()).getNextStartedService();
        ServiceController<PlayAudio> service = Robolectric.buildService(PlayAudio.class, audio).create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        click(shown, R.id.play);
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(PlayAudio.mediaPlayer.isPlaying());

        // With shortClip unreadable, next skips to beach. Registered failures stay in effect for
        // the rest of the test, so after beach and trip are added, all three files fail and the
        // service has to stop itself.
        ShadowMediaPlayer.addException(DataSource.toDataSource(GalleryTest.shortClip), new IOException("unreadable"));
        click(shown, R.id.next);
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
        assertEquals(DataSource.toDataSource(GalleryTest.beach), shadowOf(PlayAudio.mediaPlayer).getDataSource());
        assertTrue(PlayAudio.mediaPlayer.isPlaying());
        ShadowMediaPlayer.addException(DataSource.toDataSource(GalleryTest.beach), new IOException("unreadable"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(GalleryTest.trip), new IOException("unreadable"));
        click(shown, R.id.next);
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 4);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertEquals(listeners, callListeners());

        // Restarting playback and leaving again gives a new start intent. Since every file still
        // fails, each service built from it shows the format toast and stops. A service started
        // with only the play action also stops.
        player.get().findViewById(R.id.play_btn).performClick();
        player.userLeaving();
        audio = shadowOf(player.get()).getNextStartedService();
        for (int start = 5; start < 7; start++) {
            PlayAudio failed = Robolectric.buildService(PlayAudio.class, audio).create().startCommand(0, start).get();
            assertEquals("Audio Format Not Supported in background for this video.", ShadowToast.getTextOfLatestToast());
            assertTrue(shadowOf(failed).isStoppedBySelf());
        }
        PlayAudio revived = Robolectric.buildService(PlayAudio.class, new Intent("com.quameto.customnotification.action.play")).create().startCommand(0, 7).get();
        assertTrue(shadowOf(revived).isStoppedBySelf());
    }
}
