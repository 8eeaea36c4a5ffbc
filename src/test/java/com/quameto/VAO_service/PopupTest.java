/*
 * Robolectric tests that drive the popup video services from a gallery tap to close. Before each
 * test a two-folder media store is built and the video list is opened in single popup mode. Each
 * test then taps a video, builds the service from the intent the gallery started, and works its
 * floating window through clicks and hand-fired player callbacks. Onprepared, onError and onInfo
 * get fake MediaPlayer objects, because the shadow video view never prepares real media. Much
 * service state is static (current path, repeat mode, launch state, popup slot flags), so tests
 * read or set those fields directly. Reopening after minimise goes from the notification's content
 * intent to a starter activity and then to a freshly built service.
 */
package com.quameto.VAO_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quameto.VAO_customgallary.gallery.GalleryActivityNew;
import com.quameto.VAO_customgallary.gallery.GalleryTest;
import com.quameto.VAO_player.PlayerTest;
import com.quameto.VAO_player.VodView;
import com.quameto.VAO_popupvideo.SubtitleView;
import com.quameto.VAO_setting.SettingsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.AppSettings;
import video.art.official.videopopupplayer.R;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    /**
     * Application context shared with the services under test; AppSettings.getInstance(context)
     * switches multiple popups, the notification player and subtitles on before a tap.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Gallery screen reopened before every test; play, startFromGallery and direct taps act on it
     * and read the service intent it started.
     */
    private GalleryActivityNew gallery;

    @Before
    public void galleryOfThreeVideos() throws Exception {
        new GalleryTest().mediaStoreWithTwoFolders();
        gallery = GalleryTest.openVideos("single", "popumode");
    }

    /** Taps the video in the gallery and runs the single popup that the tap starts. */
    private Defaultserv play(String path) {
        // getNextStartedService removes the intent it returns, so each tap's intent can be
        // consumed only once; startCommand(0, 1) passes flags 0 and start id 1.
        GalleryTest.tap(gallery, path);
        Intent start = shadowOf(gallery).getNextStartedService();
        return Robolectric.buildService(Defaultserv.class, start).create().startCommand(0, 1).get();
    }

    /**
     * Shadow of the single popup's video view, used to read the URI set on it and to fetch its
     * prepared and error listeners for firing by hand.
     */
    private static ShadowVideoView video(Defaultserv popup) {
        return shadowOf(popup.videoView);
    }

    /**
     * Finds the control by id in the popup's floating window, located through
     * GalleryTest.popupView, and clicks it as a user tap would.
     */
    private static void click(Defaultserv popup, int id) throws Exception {
        GalleryTest.popupView(popup).findViewById(id).performClick();
    }

    @Test
    public void controlsPlayPauseStepThroughTheFolderRepeatMuteSeekAndClose() throws Exception {
        Defaultserv popup = play(GalleryTest.trip);
        assertEquals(GalleryTest.trip, video(popup).getVideoURIString());
        // Playback starts as soon as the service handles its start command; play_btn then toggles
        // between pause and play.
        assertTrue(popup.videoView.isPlaying());
        click(popup, R.id.play_btn);
        assertFalse(popup.videoView.isPlaying());
        click(popup, R.id.play_btn);
        assertTrue(popup.videoView.isPlaying());

        // Folder order is shortClip, beach, trip, so trip is last: forward wraps to the first clip
        // with a toast, and back from shortClip wraps to trip with the other toast.
        click(popup, R.id.forword_btn);
        assertEquals("First Video of Folder", ShadowToast.getTextOfLatestToast());
        assertEquals(GalleryTest.shortClip, Defaultserv.currentVideoPath);
        click(popup, R.id.backword_btn);
        assertEquals("Last Video of Folder", ShadowToast.getTextOfLatestToast());
        assertEquals(GalleryTest.trip, Defaultserv.currentVideoPath);
        // A step back that does not wrap moves to the neighbour, trip to beach.
        click(popup, R.id.backword_btn);
        assertEquals(GalleryTest.beach, Defaultserv.currentVideoPath);

        // Three taps of suffle_btn give repeatMode 1, then 2, then 0, so the mode cycles through
        // three values and ends where this test started.
        int[] cycle = {1, 2, 0};
        for (int mode : cycle) {
            click(popup, R.id.suffle_btn);
            assertEquals(mode, Defaultserv.repeatMode);
        }

        // The mute flag is checked only after onPrepared runs with a fresh player following each
        // popup_btn tap, so the test covers the mute state surviving a prepare.
        click(popup, R.id.popup_btn);
        MediaPlayer player = new MediaPlayer();
        video(popup).getOnPreparedListener().onPrepared(player);
        assertTrue(popup.muted);
        click(popup, R.id.popup_btn);
        video(popup).getOnPreparedListener().onPrepared(player);
        assertFalse(popup.muted);

        // With a 10000 ms duration, seek bar progress 40 of 100 maps to 10000 × 40 / 100 = 4000 ms
        // once onStopTrackingTouch is called directly.
        video(popup).setDuration(10000);
        SeekBar seekBar = (SeekBar) GalleryTest.popupView(popup).findViewById(R.id.mplayer_seekbar);
        seekBar.setProgress(40);
        popup.onStopTrackingTouch(seekBar);
        assertEquals(4000, popup.videoView.getCurrentPosition());

        // The cross button clears the static current path and the service stops itself.
        click(popup, R.id.cross);
        assertNull(Defaultserv.currentVideoPath);
        assertTrue(shadowOf(popup).isStoppedBySelf());
    }

    @Test
    public void minimiseLeavesANotificationThatReopensThePopup() throws Exception {
        Defaultserv popup = play(GalleryTest.trip);
        popup.videoView.seekTo(3000);
        click(popup, R.id.minimize);
        assertEquals("You can reopen the Popup From Notifications", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(popup).isStoppedBySelf());
        Intent reopen = reopenIntent(4);
        assertEquals(StartDefaultService.class.getName(), reopen.getComponent().getClassName());

        // setup() runs the starter activity's lifecycle, which starts Defaultserv again; that
        // intent is built into a new instance with start id 2.
        StartDefaultService starter = Robolectric.buildActivity(StartDefaultService.class, reopen).setup().get();
        Intent restart = shadowOf(starter).getNextStartedService();
        Defaultserv again = Robolectric.buildService(Defaultserv.class, restart).create().startCommand(0, 2).get();
        assertEquals(GalleryTest.trip, video(again).getVideoURIString());
        assertEquals(3000, again.videoView.getCurrentPosition());
        assertTrue(again.videoView.isPlaying());
    }

    @Test
    public void withTheNotificationPlayerOnTheAudioGoesOnAndReopeningTakesItBack() throws Exception {
        AppSettings.getInstance(context).setNotificationPlayerEnabled(true);
        Defaultserv popup = play(GalleryTest.trip);
        click(popup, R.id.minimize);
        assertFalse(shadowOf(popup).isStoppedBySelf());
        assertTrue(popup.audioPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(GalleryTest.trip), shadowOf(popup.audioPlayer).getDataSource());
        // The foreground notification's intent reopens into the running instance, so
        // onStartCommand is called on popup itself with start id 3 instead of building a new
        // service.
        Notification playing = shadowOf(popup).getLastForegroundNotification();
        Intent reopen = shadowOf(playing.contentIntent).getSavedIntent();

        StartDefaultService starter = Robolectric.buildActivity(StartDefaultService.class, reopen).setup().get();
        Intent restart = shadowOf(starter).getNextStartedService();
        assertEquals(Defaultserv.class.getName(), restart.getComponent().getClassName());
        popup.onStartCommand(restart, 0, 3);
        assertTrue(popup.videoView.isPlaying());
        assertEquals(GalleryTest.trip, video(popup).getVideoURIString());
    }

    @Test
    public void fullScreenOnceTurnedToLandscapeAndSubtitlesFromTheSrtBesideTheVideo() throws Exception {
        File srt = new File(GalleryTest.trip.replace(".mp4", ".srt"));
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:09,000\nHi there\n".getBytes("UTF-8"));
        Defaultserv popup = play(GalleryTest.trip);
        MediaPlayer player = new MediaPlayer();
        // The fake player reports 1000 ms, inside the cue, so after prepare and a looper idle the
        // subtitle view is visible and shows the cue text.
        shadowOf(player).setCurrentPosition(1000);
        video(popup).getOnPreparedListener().onPrepared(player);
        SubtitleView subtitles = (SubtitleView) GalleryTest.popupView(popup).findViewById(R.id.subs_box);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, subtitles.getVisibility());
        assertEquals("Hi there", subtitles.getText().toString());

        // Full screen does not apply on the click alone: the flag stays false until the
        // configuration turns landscape, which turnToLandscape arranges and waits for.
        click(popup, R.id.fullscreenplayer);
        assertFalse(popup.fullscreen);
        turnToLandscape(() -> popup.fullscreen);
        assertTrue(popup.fullscreen);
    }

    @Test
    public void theFirstOfTheMultiplePopupsMinimisesAndReopensThroughItsNotification() throws Exception {
        AppSettings.getInstance(context).setMultiplePopupsEnabled(true);
        GalleryTest.tap(gallery, GalleryTest.beach);
        serv popup = Robolectric.buildService(serv.class, shadowOf(gallery).getNextStartedService()).create().startCommand(0, 1).get();
        VodView video = (VodView) GalleryTest.popupView(popup).findViewById(R.id.videoView);
        assertEquals(GalleryTest.beach, shadowOf(video).getVideoURIString());
        assertEquals(GalleryTest.beach, serv.currentVideoPath);
        // Starting the first popup clears GalleryActivityNew.useFirstPopup while it holds that
        // slot.
        assertFalse(GalleryActivityNew.useFirstPopup);
        video.seekTo(1500);
        // Minimise leaves serv.launchState at 100, stops the service and posts its reopen
        // notification under id 6.
        GalleryTest.popupView(popup).findViewById(R.id.minimize).performClick();
        assertEquals(100, serv.launchState);
        assertTrue(shadowOf(popup).isStoppedBySelf());

        // The reopened instance must show beach again at the 1500 ms seek position and be playing.
        StartService starter = Robolectric.buildActivity(StartService.class, reopenIntent(6)).setup().get();
        serv again = Robolectric.buildService(serv.class, shadowOf(starter).getNextStartedService()).create().startCommand(0, 2).get();
        VodView reopened = (VodView) GalleryTest.popupView(again).findViewById(R.id.videoView);
        assertEquals(GalleryTest.beach, shadowOf(reopened).getVideoURIString());
        assertEquals(1500, reopened.getCurrentPosition());
        assertTrue(reopened.isPlaying());
        // Closing the reopened popup sets useFirstPopup back to true and clears the static path.
        GalleryTest.popupView(again).findViewById(R.id.cross).performClick();
        assertTrue(GalleryActivityNew.useFirstPopup);
        assertNull(serv.currentVideoPath);
    }

    @Test
    public void aVideoAlreadyInThePopupIsNotOpenedAgainOnceTheListIsReadAgain() {
        play(GalleryTest.trip);
        gallery = GalleryTest.openVideos("single", "popumode");
        GalleryTest.tap(gallery, GalleryTest.trip);
        assertEquals("Video already Playing in Popup", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedService());
    }

    @Test
    public void theFirstMultiplePopupStepsThroughTheFolderSeeksShowsTheSrtAndGoesFullScreen() throws Exception {
        File srt = new File(GalleryTest.trip.replace(".mp4", ".srt"));
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:09,000\nHi there\n".getBytes("UTF-8"));
        AppSettings.getInstance(context).setMultiplePopupsEnabled(true);
        GalleryTest.tap(gallery, GalleryTest.trip);
        serv popup = Robolectric.buildService(serv.class, shadowOf(gallery).getNextStartedService()).create().startCommand(0, 1).get();
        View window = GalleryTest.popupView(popup);
        VodView video = (VodView) window.findViewById(R.id.videoView);
        MediaPlayer player = new MediaPlayer();
        shadowOf(player).setCurrentPosition(1000);
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        ShadowLooper.idleMainLooper();
        assertEquals("Hi there", ((SubtitleView) window.findViewById(R.id.subs_box)).getText().toString());

        // Duration 10000 ms and position 4000 ms format as 0:04 and 0:10, and 4000 / 10000 puts
        // the seek bar at 40; advancing the main looper clock 100 ms lets the delayed progress
        // update run.
        shadowOf(video).setDuration(10000);
        video.seekTo(4000);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("0:04", ((TextView) window.findViewById(R.id.mplayer_curpos)).getText().toString());
        assertEquals("0:10", ((TextView) window.findViewById(R.id.mplayer_maxpos)).getText().toString());
        SeekBar seekBar = (SeekBar) window.findViewById(R.id.mplayer_seekbar);
        assertEquals(40, seekBar.getProgress());
        // Progress 70 on a 10000 ms clip seeks to 10000 × 70 / 100 = 7000 ms.
        seekBar.setProgress(70);
        popup.onStopTrackingTouch(seekBar);
        assertEquals(7000, video.getCurrentPosition());

        // Forward from trip, the last clip of the folder, wraps to shortClip with the same toast
        // as the single popup.
        window.findViewById(R.id.forword_btn).performClick();
        assertEquals("First Video of Folder", ShadowToast.getTextOfLatestToast());
        assertEquals(GalleryTest.shortClip, shadowOf(video).getVideoURIString());

        window.findViewById(R.id.fullscreenplayer).performClick();
        assertFalse(popup.fullscreen);
        turnToLandscape(() -> popup.fullscreen);
        assertTrue(popup.fullscreen);
        // Once full screen, the window's layout width equals the display width in pixels.
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, window.getLayoutParams().width);
    }

    @Test
    public void theFirstMultiplePopupsSubButtonChoosesAmongTheVideosTimedTextTracks() throws Exception {
        AppSettings.getInstance(context).setMultiplePopupsEnabled(true);
        AppSettings.getInstance(context).setSubtitleSelected(true);
        GalleryTest.tap(gallery, GalleryTest.trip);
        serv popup = Robolectric.buildService(serv.class, shadowOf(gallery).getNextStartedService()).create().startCommand(0, 1).get();
        View window = GalleryTest.popupView(popup);
        VodView video = (VodView) window.findViewById(R.id.videoView);
        MediaPlayer player = SettingsTest.playerWithTracks(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO,
                MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        // The info listener is read by reflection from the field mOnInfoListener and fired with
        // MEDIA_INFO_VIDEO_RENDERING_START.
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(video, "mOnInfoListener");
        info.onInfo(player, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        View text = window.findViewById(R.id.SubtitleTextView);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.VISIBLE, window.findViewById(R.id.subtitle_btn).getVisibility());

        window.findViewById(R.id.subtitle_btn).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The chooser lists Disable first, then one entry per timed-text track; this track's empty
        // MediaFormat carries no language, so it shows as [und]. Picking Disable hides the text
        // view.
        assertEquals(Arrays.asList("Disable", "Track 1 - [und]"), Arrays.asList(dialog.getItems()));
        dialog.clickOnItem(0);
        assertEquals(View.GONE, text.getVisibility());
    }

    /** A prepared player that reports the given video size. */
    public static MediaPlayer playerOfSize(final int width, final int height) {
        // Only the two size getters are overridden; every other call goes to the shadowed
        // MediaPlayer.
        return new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return width;
            }

            @Override
            public int getVideoHeight() {
                return height;
            }
        };
    }

    @Test
    public void theSinglePopupRetriesA1080ClipOnceKeepsItsSizingAfterMuteAndLeavesNothingBehind() throws Exception {
        // The call-listener count taken before start lets the end check that the popup leaves the
        // same number registered.
        int listeners = PlayerTest.callListeners();
        ServiceController<Defaultserv> controller = Robolectric.buildService(Defaultserv.class, startFromGallery(GalleryTest.beach)).create().startCommand(0, 1);
        Defaultserv popup = controller.get();
        // After a 1920×1080 prepare, the first error keeps beach as current path, a retry of the
        // same clip, and the second error moves on to trip.
        video(popup).getOnPreparedListener().onPrepared(playerOfSize(1920, 1080));
        video(popup).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(GalleryTest.beach, Defaultserv.currentVideoPath);
        video(popup).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(GalleryTest.trip, Defaultserv.currentVideoPath);
        // Back from trip lands on shortClip rather than beach, so the failed clip is passed over;
        // a forward-then-back pair ends on shortClip again.
        click(popup, R.id.backword_btn);
        assertEquals(GalleryTest.shortClip, Defaultserv.currentVideoPath);
        click(popup, R.id.forword_btn);
        click(popup, R.id.backword_btn);
        assertEquals(GalleryTest.shortClip, Defaultserv.currentVideoPath);

        // Mute set before a clip change must hold through the next prepare; the 640×480 prepare
        // sets aspectRatio to 640 / 480 ≈ 1.333.
        click(popup, R.id.popup_btn);
        video(popup).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(popup.muted);
        click(popup, R.id.forword_btn);
        video(popup).getOnPreparedListener().onPrepared(playerOfSize(640, 480));
        assertEquals(640f / 480f, popup.aspectRatio, 0.001f);
        assertTrue(popup.muted);

        // After pausing, a change of call state to idle must not resume playback.
        click(popup, R.id.play_btn);
        shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(popup.videoView.isPlaying());
        click(popup, R.id.cross);
        // After close and destroy, the call-listener count matches its start value and
        // progressHandler has no pending progressUpdater callback.
        controller.destroy();
        assertEquals(listeners, PlayerTest.callListeners());
        assertFalse(((Handler) ReflectionHelpers.getField(popup, "progressHandler")).hasCallbacks(ReflectionHelpers.getField(popup, "progressUpdater")));
    }

    @Test
    public void backgroundAudioThatCannotBePreparedFallsBackToTheNotification() throws Exception {
        AppSettings.getInstance(context).setNotificationPlayerEnabled(true);
        Defaultserv popup = play(GalleryTest.trip);
        ShadowMediaPlayer.addException(DataSource.toDataSource(GalleryTest.trip), new IOException("unreadable"));
        click(popup, R.id.minimize);
        assertEquals("Audio Format Not Supported in background for this video.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(popup).isStoppedBySelf());
        assertEquals(StartDefaultService.class.getName(), reopenIntent(4).getComponent().getClassName());
    }

    /** Starts the second (serv2) or third (serv3) of the multiple popups from a gallery tap. */
    private <T extends Service> ServiceController<T> startSecondOrThird(Class<T> type, String path) {
        // The three static slot flags are set before the tap so the gallery starts the given type;
        // exactly one of useSecondPopup and useThirdPopup is true for serv2 or serv3.
        AppSettings.getInstance(context).setMultiplePopupsEnabled(true);
        GalleryActivityNew.useFirstPopup = false;
        GalleryActivityNew.useSecondPopup = type == serv2.class;
        GalleryActivityNew.useThirdPopup = type == serv3.class;
        return Robolectric.buildService(type, startFromGallery(path)).create().startCommand(0, 1);
    }

    /**
     * Shared body for serv2 and serv3, whose handler and runnable fields have different names, so
     * those names arrive as strings and fields are read by reflection. It repeats the single-popup
     * retry, step, mute and resize sequence with background audio on. An IOException is registered
     * for beach's data source before minimise, and the test expects the format toast and a
     * self-stop. After destroy the audio player must be in END state, listeners back to their
     * start count and no progress callback pending.
     */
    private void retriesA1080ClipOnceKeepsItsSizingAfterMuteAndLeavesNothingBehind(Class<? extends Service> type,
            String handler, String updater) throws Exception {
        AppSettings.getInstance(context).setNotificationPlayerEnabled(true);
        int listeners = PlayerTest.callListeners();
        ServiceController<? extends Service> controller = startSecondOrThird(type, GalleryTest.beach);
        View window = GalleryTest.popupView(controller.get());
        ShadowVideoView video = shadowOf((VodView) window.findViewById(R.id.videoView));
        video.getOnPreparedListener().onPrepared(playerOfSize(1920, 1080));
        video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(GalleryTest.beach, ReflectionHelpers.getStaticField(type, "currentVideoPath"));
        video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(GalleryTest.trip, ReflectionHelpers.getStaticField(type, "currentVideoPath"));
        window.findViewById(R.id.backword_btn).performClick();
        assertEquals(GalleryTest.shortClip, ReflectionHelpers.getStaticField(type, "currentVideoPath"));
        window.findViewById(R.id.forword_btn).performClick();
        window.findViewById(R.id.backword_btn).performClick();
        assertEquals(GalleryTest.shortClip, ReflectionHelpers.getStaticField(type, "currentVideoPath"));

        window.findViewById(R.id.popup_btn).performClick();
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        window.findViewById(R.id.forword_btn).performClick();
        video.getOnPreparedListener().onPrepared(playerOfSize(640, 480));
        assertEquals(640f / 480f, (float) ReflectionHelpers.getField(controller.get(), "aspectRatio"), 0.001f);

        ShadowMediaPlayer.addException(DataSource.toDataSource(GalleryTest.beach), new IOException("unreadable"));
        window.findViewById(R.id.minimize).performClick();
        assertEquals("Audio Format Not Supported in background for this video.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        MediaPlayer audio = ReflectionHelpers.getField(controller.get(), "audioPlayer");
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(audio).getState());
        assertEquals(listeners, PlayerTest.callListeners());
        assertFalse(((Handler) ReflectionHelpers.getField(controller.get(), handler)).hasCallbacks(ReflectionHelpers.getField(controller.get(), updater)));
    }

    @Test
    public void theSecondMultiplePopupRetriesA1080ClipOnceKeepsItsSizingAfterMuteAndLeavesNothingBehind() throws Exception {
        // serv2 keeps its progress handler and runnable in fields named handler and
        // updateRunnable.
        retriesA1080ClipOnceKeepsItsSizingAfterMuteAndLeavesNothingBehind(serv2.class, "handler", "updateRunnable");
    }

    @Test
    public void theThirdMultiplePopupRetriesA1080ClipOnceKeepsItsSizingAfterMuteAndLeavesNothingBehind() throws Exception {
        // serv3 uses the same field names as Defaultserv, progressHandler and progressUpdater.
        retriesA1080ClipOnceKeepsItsSizingAfterMuteAndLeavesNothingBehind(serv3.class, "progressHandler", "progressUpdater");
    }

    /**
     * Taps the row and returns the intent the gallery started, leaving the caller to choose the
     * service type and build it.
     */
    private Intent startFromGallery(String path) {
        GalleryTest.tap(gallery, path);
        return shadowOf(gallery).getNextStartedService();
    }

    /** Turns the screen and lets the popup's wait for landscape run until it is full screen. */
    private static void turnToLandscape(BooleanSupplier fullscreen) throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        for (int i = 0; i < 50 && !fullscreen.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Returns the intent saved in the content PendingIntent of the notification posted under the
     * given id; if no notification has that id, getNotification yields null and this throws
     * NullPointerException.
     */
    private Intent reopenIntent(int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(shadowOf(nm).getNotification(id).contentIntent).getSavedIntent();
    }
}
