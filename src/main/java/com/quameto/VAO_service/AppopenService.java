/*
 * Plays a video in a floating overlay window run by a foreground service, and can carry playback
 * over to a background audio-only MediaPlayer or a notification. onCreate reads the settings,
 * computes screen sizes and builds the window parameters. It then calls setupViews, which inflates
 * the popup, wires every button, drag and pinch handler and adds the window, and it registers the
 * Home-key and call-state watchers. Each onStartCommand loads a URI, either the launcher's path or
 * the saved static state when playMode is 10000, and installs the prepared listener that sizes the
 * popup to the video's aspect ratio and attaches subtitles. Static fields hold the path, position,
 * subtitle flags and playMode, so they outlive a stopped instance. Two main-thread Handlers drive
 * the 100 ms progress refresh and the 20 s control auto-hide.
 */
package com.quameto.VAO_service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.VAO_customgallary.gallery.GalleryActivityNew;
import com.quameto.VAO_extra.VAO_LanchAppstart;
import com.quameto.VAO_player.VodView;
import com.quameto.VAO_popupvideo.SubtitleView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.GalleryAdapter;
import unnamed.HomeListener;
import unnamed.HomeWatcher;
import unnamed.InputSettings;
import unnamed.OverlayView;
import unnamed.TimeFormatter;

import video.art.official.videopopupplayer.R;

/**
 * Implements OnInfoListener so embedded timed-text tracks can be listed when the player reports
 * info, and OnSeekBarChangeListener for the progress bar. setupViews registers the seek bar
 * listener, and onStartCommand registers the info listener on SDK 17 and later.
 */
public class AppopenService extends Service implements android.media.MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Assigned in every onCreate. setupViews and onStartCommand read the notification-player and
     * subtitle options from it.
     */
    public static AppSettings appSettings;
    InputSettings inputSettings;
    /**
     * Snapshot that the minimize button takes of the subtitle flags and playlist index. setupViews
     * restores it when playMode is 10000. It is static, so it survives the stopSelf that follows
     * minimizing.
     */
    static boolean savedSubtitlesOn = false;
    static boolean savedShowSubtitles = false;
    static int savedVideoIndex = 0;
    /**
     * startAudioOnly sets this when background audio fails to start. While it is true the
     * call-state listener leaves the audio player alone. The 10000 branch of onStartCommand clears
     * it and reloads fromSettings. It is a Boolean object, hence the null checks wherever it is
     * read.
     */
    static Boolean audioFallback = false;
    /**
     * Path of the video in the popup. The error and close handlers set it to null, while the
     * notifications, startAudioOnly and the prepared listener's .srt lookup read it.
     */
    public static String videoPath;
    /**
     * Millisecond position handed between popup and audio playback. Minimize stores the video's
     * position, startAudioOnly seeks to it, and the 10000 restart first overwrites it with the
     * audio player's position (when fromSettings is set), then seeks the video to it and resets it
     * to 0.
     */
    public static int savedPosition;
    public static int videoWidth;
    public static int videoHeight;
    /**
     * Mode value shared across instances. Minimize sets 9000, and onStartCommand treats 10000 as
     * "resume from saved state" and then sets 3. The call listener and the Home listener both
     * branch on 9000.
     */
    public static int playMode;
    /**
     * Holds the running service while the popup is up and is set to null before each stopSelf. The
     * fullscreen button passes it to AppUtils.requestLandscape.
     */
    public static Context serviceContext;
    Button closeButton;
    Button appButton;
    Button playButton;
    Button shuffleButton;
    Button volumeButton;
    Button forwardButton;
    Button rewindButton;
    Button minimizeButton;
    Button fullscreenButton;
    Button subtitleButton;
    TextView positionText;
    TextView durationText;
    TextView subtitleText;
    RelativeLayout topLayout;
    LinearLayout bottomLayout;
    RelativeLayout videoFrame;
    SeekBar progressBar;
    /**
     * Background thread started by the fullscreen button. It polls for landscape and exits once it
     * has posted the resize, or when keepLooping becomes false.
     */
    Thread loopThread;
    /**
     * Posted on uiHandler with a 20 s delay. It only hides the bars, because it calls
     * toggleControls only when both the top and bottom layouts are showing.
     */
    Runnable hideControlsTask;
    /**
     * Width divided by height of the current video, set in onPrepared. The fullscreen, pinch-free
     * resize and leaveFullscreen code derive one side of the popup from the other with it;
     * 1920x1080 gives 1.777.
     */
    @SuppressWarnings("deprecation")
    float aspectRatio;
    /**
     * Labels for the subtitle dialog. onInfo rebuilds the list, and entry 0 is always "Disable",
     * so dialog item n maps to track trackCount - 1 + n.
     */
    ArrayList<String> trackNames = new ArrayList<String>();
    /**
     * Loop flag for loopThread. The fullscreen click sets it true before starting a poll, and it
     * is set false when the poll succeeds or leaveFullscreen cancels a pending switch.
     */
    Boolean keepLooping = true;
    Notification notification;
    /**
     * Chooses what minimize does. When true the popup is removed and audio continues through
     * startAudioOnly; when false only a notification is left and the service stops. setupViews
     * reads it from the settings on a fresh start, not on a restore.
     */
    boolean fromSettings = false;
    protected boolean subtitlesOn = false;
    protected boolean dirty = false;
    /**
     * Used by showNotification both as the notify id and as the PendingIntent request code.
     * Because of FLAG_UPDATE_CURRENT, each new notification's intent replaces the pending one with
     * the same code.
     */
    protected int notificationId = 5;

    /**
     * Copy of the launcher's path, taken on a fresh (non-10000) start before it becomes videoPath.
     */
    String pendingPath;


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        // The order matters. timeFormatter and both settings objects must exist before setupViews
        // formats times and reads appSettings. popupParams and windowManager must exist before
        // setupViews adds the popup window with them.
        super.onCreate();
        timeFormatter = new TimeFormatter();
        serviceContext = this;
        //Fixed screen size values according to change in device orientation
        appSettings = AppSettings.getInstance(this);
        inputSettings = InputSettings.getInstance(this);


        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);


        // The display reports sizes for the current orientation, so the portrait branch swaps
        // them. screenWidth then always holds the landscape width. Example: a portrait 1080x1920
        // display gives screenHeight 1080 and screenWidth 1920, the same as when starting in
        // landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        } else {
            screenHeight = wm.getDefaultDisplay().getWidth();
            screenWidth = wm.getDefaultDisplay().getHeight();
        }
        overlayView = new OverlayView(this);
        // The window wraps its content and uses an overlay window type. FLAG_NOT_TOUCH_MODAL
        // passes touches outside the popup to the windows behind it, and FLAG_LAYOUT_NO_LIMITS
        // lets the popup be dragged partly off screen.
        popupParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // With CENTER gravity, x and y are offsets from the screen centre. That is why the drag
        // clamp and the fullscreen code use values around 0 and ±half the screen.
        popupParams.gravity = Gravity.CENTER;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        setupViews();
        initScreenListener();
        gestureDetector =
                new GestureDetector(this, new GestureListener());

        // Promotes the service to the foreground under id 300 with a title-only notification.
        // startAudioOnly later calls startForeground again, with id 55 and a notification naming
        // the file.
        if (Build.VERSION.SDK_INT >= 14) {
            Notification foregroundNotification = new android.support.v4.app.NotificationCompat.Builder(getApplicationContext()).setSmallIcon(R.drawable.notification).setContentTitle("Video Popup VAO_player").build();
            foregroundNotification.flags |= Notification.FLAG_ONGOING_EVENT;
            startForeground(300, foregroundNotification);
        }


        // Pauses on ringing or off-hook and resumes on idle. For video, pausedByCall records that
        // the call did the pausing, so idle restarts only a video the call stopped. In audio mode
        // (9000) idle starts the audio player whenever one exists and no fallback is flagged.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    //Incoming call: pause playback
                    if (playMode == 9000) {
                        if (audioFallback != null && !audioFallback) {
                            if (audioPlayer != null && audioPlayer.isPlaying()) {
                                audioPlayer.pause();
                            }

                        }
                    } else if (videoView != null && videoView.isPlaying()) {
                        pausedByCall = true;
                        videoView.pause();
                        playButton.setBackgroundResource(R.drawable.play_1);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    //Not in call: resume playback
                    if (playMode != 9000) {
                        // A video the user had paused before the call leaves pausedByCall false,
                        // so it stays paused here.
                        if (pausedByCall) {
                            pausedByCall = false;
                            videoView.start();
                            playButton.setBackgroundResource(R.drawable.pause_1);
                        }
                    } else {
                        if (audioFallback != null && !audioFallback && audioPlayer != null) {
                            audioPlayer.start();
                        }
                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold
                    if (playMode == 9000) {
                        if (audioFallback != null && !audioFallback) {
                            if (audioPlayer != null && audioPlayer.isPlaying()) {
                                audioPlayer.pause();
                            }

                        }
                    } else if (videoView != null && videoView.isPlaying()) {
                        pausedByCall = true;
                        playButton.setBackgroundResource(R.drawable.play_1);
                        videoView.pause();
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };

        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getSystemService can return null where no telephony service exists; the listener is then
        // simply not registered.
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // Teardown undoes onCreate and playback. It stops the Home watcher, unregisters the call
        // listener with LISTEN_NONE, drops the pending progress and auto-hide runnables, and
        // releases any background audio player.
        if (homeWatcher != null)
            homeWatcher.stopWatch();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        handler.removeCallbacks(progressUpdater);
        uiHandler.removeCallbacks(hideControlsTask);
        if (audioPlayer != null)
            audioPlayer.release();
        super.onDestroy();
    }


    @SuppressLint("NewApi")
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @SuppressWarnings("deprecation")
    public void setupViews() {
        // Inflated with a null parent because the view becomes the root of its own overlay window,
        // added at the end of this method.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_xml, null);
        // gestureDetector is created after setupViews returns, in onCreate. The touch listener
        // below only uses it when events arrive, so it is set by then.
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        videoView = (VodView) popupView.findViewById(R.id.videoView);
        progressBar = (SeekBar) popupView.findViewById(R.id.mplayer_seekbar);
        positionText = (TextView) popupView.findViewById(R.id.mplayer_curpos);
        durationText = (TextView) popupView.findViewById(R.id.mplayer_maxpos);
        shuffleButton = (Button) popupView.findViewById(R.id.suffle_btn);
        volumeButton = (Button) popupView.findViewById(R.id.popup_btn);
        playButton = (Button) popupView.findViewById(R.id.play_btn);
        bottomLayout = (LinearLayout) popupView.findViewById(R.id.bottom_layout);
        topLayout = (RelativeLayout) popupView.findViewById(R.id.up_layout);
        forwardButton = (Button) popupView.findViewById(R.id.forword_btn);
        rewindButton = (Button) popupView.findViewById(R.id.backword_btn);
        videoFrame = (RelativeLayout) popupView.findViewById(R.id.video_frame);
        subtitleView = (SubtitleView) popupView.findViewById(R.id.subs_box);
        subtitleText = (TextView) popupView.findViewById(R.id.SubtitleTextView);
        subtitleButton = (Button) popupView.findViewById(R.id.subtitle_btn);
        // Forward and rewind stay hidden, but the fullscreen code still disables, dims and
        // restores them with the other buttons.
        forwardButton.setVisibility(View.GONE);
        rewindButton.setVisibility(View.GONE);
        // The bar runs from 0 to 100. progressUpdater fills it through getProgressPercentage, and
        // onStopTrackingTouch converts it back with progressToTimer.
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        fullscreenButton = (Button) popupView.findViewById(R.id.fullscreenplayer);
        appButton = (Button) popupView.findViewById(R.id.app);
        // These labels are filled before any URI is set. progressUpdater refreshes them once
        // playback starts.
        long duration = videoView.getDuration();
        positionText.setText(timeFormatter.formatTime(videoView.getCurrentPosition()));
        durationText.setText(timeFormatter.formatTime(duration));
        hideControlsTask = new Runnable() {
            @Override
            public void run() {
                if (topLayout.isShown() && bottomLayout.isShown()) {
                    toggleControls();
                }
            }
        };
        // A 10000 start restores the index and subtitle flags that minimize saved. Any other start
        // takes them from the settings and the gallery adapter's selected position, and also
        // rereads fromSettings.
        if (playMode == 10000) {
            videoIndex = savedVideoIndex;
            subtitlesEnabled = savedSubtitlesOn;
            showSubtitles = savedShowSubtitles;
        } else {
            fromSettings = appSettings.isNotificationPlayerEnabled();
            subtitlesEnabled = appSettings.isSubtitleFileEnabled();
            videoIndex = GalleryAdapter.selectedPosition;
            showSubtitles = appSettings.isTimedTextEnabled();
        }
        // The .srt view is shown up front when enabled. The prepared listener hides it again if no
        // subtitle file sits next to the video.
        if (subtitlesEnabled) {
            subtitleView.setVisibility(View.VISIBLE);
        } else if (showSubtitles) {
        }

        // A second press while fullscreen shrinks the popup back. Otherwise the press asks for
        // landscape, disables and dims every button, and starts loopThread to wait for the
        // rotation, because the orientation change arrives asynchronously.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (fullscreen) {
                    leaveFullscreen();
                } else {
                    AppUtils.requestLandscape(serviceContext);
                    fullscreenButton.setClickable(false);
                    appButton.setClickable(false);
                    minimizeButton.setClickable(false);
                    rewindButton.setClickable(false);
                    forwardButton.setClickable(false);
                    playButton.setClickable(false);
                    shuffleButton.setClickable(false);
                    volumeButton.setClickable(false);
                    closeButton.setClickable(false);
                    fullscreenButton.setAlpha(0.5f);
                    appButton.setAlpha(0.5f);
                    minimizeButton.setAlpha(0.5f);
                    rewindButton.setAlpha(0.5f);
                    forwardButton.setAlpha(0.5f);
                    playButton.setAlpha(0.5f);
                    shuffleButton.setAlpha(0.5f);
                    volumeButton.setAlpha(0.5f);
                    closeButton.setAlpha(0.5f);
                    // Reset before starting the poll, because leaveFullscreen may have left it
                    // false after cancelling an earlier wait.
                    keepLooping = true;
                    // Poll until the condition clears, then switch to fullscreen on the UI thread
                    loopThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            while (keepLooping) {
                                try {
                                    // The orientation is checked every 100 ms. An interrupt is
                                    // only printed and the loop carries on.
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Once the device is no longer portrait, the resize is posted to
                                // the main looper, because the views and the WindowManager must be
                                // changed on the UI thread. The poll then ends.
                                if (!AppUtils.isPortrait(getApplicationContext())) {

                                    @SuppressLint("NewApi") Runnable enterFullscreen = new Runnable() {

                                        @Override
                                        @SuppressLint("NewApi")
                                        public void run() {
                                            fullscreen = true;
                                            overlayView.show();
                                            videoFrame.setBackgroundResource(R.color.popup_background_transparent);
                                            popupParams.x = 0;
                                            popupParams.y = 0;
                                            popupParams.gravity = Gravity.CENTER;
                                            // Fit to height first, then clamp to width. With
                                            // screenHeight 1080, screenWidth 1920 and a 16:9
                                            // video, the width is 1080*1.777 = 1920, which fits. A
                                            // 21:9 video (2.333) gives 2520, which is clamped to
                                            // 1920 with height 1920/2.333 = 822.
                                            popupParams.height = screenHeight;
                                            popupParams.width = (int) (popupParams.height * aspectRatio);
                                            if (popupParams.width > screenWidth) {
                                                popupParams.width = screenWidth;
                                                popupParams.height = (int) (popupParams.width / aspectRatio);
                                            }
                                            fullscreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
                                            windowManager.updateViewLayout(popupView, popupParams);
                                            videoView.setVideoSize(popupParams.width, popupParams.height);
                                            // Buttons come back only after the resize, so no
                                            // control can act while the window is between sizes.
                                            fullscreenButton.setClickable(true);
                                            appButton.setClickable(true);
                                            minimizeButton.setClickable(true);
                                            rewindButton.setClickable(true);
                                            forwardButton.setClickable(true);
                                            playButton.setClickable(true);
                                            shuffleButton.setClickable(true);
                                            volumeButton.setClickable(true);
                                            closeButton.setClickable(true);
                                            fullscreenButton.setAlpha(1.0f);
                                            appButton.setAlpha(1.0f);
                                            minimizeButton.setAlpha(1.0f);
                                            rewindButton.setAlpha(1.0f);
                                            forwardButton.setAlpha(1.0f);
                                            playButton.setAlpha(1.0f);
                                            shuffleButton.setAlpha(1.0f);
                                            volumeButton.setAlpha(1.0f);
                                            closeButton.setAlpha(1.0f);
                                        }
                                    };
                                    new Handler(Looper.getMainLooper()).post(enterFullscreen);
                                    keepLooping = false;
                                    break;
                                }
                            }
                        }
                    });
                    loopThread.start();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // An unplayable file closes the popup. The path and context are cleared, the
                // service stops and the window is removed.
                Toast.makeText(getApplicationContext(), "Video Format Not Supported. Playing Next Video", Toast.LENGTH_LONG).show();
                videoPath = null;
                serviceContext = null;
                stopSelf();
                windowManager.removeView(popupView);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        subtitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubtitleDialog();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion only switches the icon back to play; the progress updater keeps
                // running.
                playButton.setBackgroundResource(R.drawable.play_1);
            }
        });
        appButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Below SDK 23 overlay permission is granted at install, so the gallery opens
                // directly. From 23 on it opens only if canDrawOverlays holds; otherwise a dialog
                // explains the missing permission.
                if (Build.VERSION.SDK_INT < 23) {
                    launchIntent = new Intent(AppopenService.this, GalleryActivityNew.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The gallery gets the play mode and media type from inputSettings, plus a
                    // fixed "fullscreenmode" marker.
                    launchIntent.putExtra("flag", inputSettings.getPlayMode());
                    launchIntent.putExtra("inputType", inputSettings.getMediaType());
                    launchIntent.putExtra("fullscreenmode", "popumode");
                    startActivity(launchIntent);

                } else {
                    if (Settings.canDrawOverlays(AppopenService.this)) {
                        launchIntent = new Intent(AppopenService.this, GalleryActivityNew.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.putExtra("flag", inputSettings.getPlayMode());
                        launchIntent.putExtra("inputType", inputSettings.getMediaType());
                        launchIntent.putExtra("fullscreenmode", "popumode");
                        startActivity(launchIntent);
                    } else {
                        showErrorDialog(AppopenService.this, "Permission needed", getString(R.string.System_permission_dialog_message));
                    }
                }
            }
        });
        volumeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set before the reload so that the very next prepare flips the mute state once.
                // Later prepares only reapply the current state.
                pendingMuteToggle = true;
                try {
                    // The video is reloaded from videoPath and sought back to this position, so
                    // the new MediaPlayer delivered to onPrepared can have its volume set.
                    int savedPos = videoView.getCurrentPosition();
                    Uri vid = Uri.parse(videoPath);
                    // Detaches the .srt view from the old player before setVideoURI replaces it.
                    if (subtitleView != null)
                        subtitleView.setPlayer(null);
                    videoView.setVideoURI(vid);
                    videoView.seekTo(savedPos);
                    playButton.setBackgroundResource(R.drawable.pause_1);
                    videoView.start();
                } catch (Exception e) {
                }
                // This replaces the prepared listener set in onStartCommand, and runs that one
                // first, so later prepares still resize the popup and set up timed text and the
                // .srt.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The original listener first resets the icon and sets full volume, then
                        // the toggle overrides that. Example: muted is false, the user clicks,
                        // prepare runs, volume goes to 0 and muted becomes true. A later prepare
                        // with the flag cleared sets volume 0 again.
                        preparedListener.onPrepared(mp);
                        if (pendingMuteToggle) {
                            pendingMuteToggle = false;
                            if (muted) {
                                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                                mp.setVolume(100, 100);
                                muted = false;
                            } else {
                                mp.setVolume(0, 0);
                                volumeButton.setBackgroundResource(R.drawable.mute_blue_60);
                                muted = true;
                            }
                        } else {
                            if (muted) {
                                mp.setVolume(0, 0);
                                volumeButton.setBackgroundResource(R.drawable.mute_blue_60);
                            } else {
                                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                                mp.setVolume(100, 100);
                            }
                        }

                    }
                });
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon shows the action the next press will take: play while paused, pause
                // while playing.
                if (videoView.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.play_1);
                    videoView.pause();
                } else {
                    playButton.setBackgroundResource(R.drawable.pause_1);
                    videoView.start();
                }
            }
        });
        // Looked up only here, after the fullscreen listener that uses them was set. That listener
        // reads them at click time, so the order is enough.
        minimizeButton = (Button) popupView.findViewById(R.id.minimize);
        closeButton = (Button) popupView.findViewById(R.id.cross);
        minimizeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancels the pending auto-hide so it cannot touch a popup that is about to be
                // removed.
                uiHandler.removeCallbacks(hideControlsTask);
                try {
                    if (fullscreen) {
                        overlayView.hide();
                    }
                    // Saves position, mode 9000, index and subtitle flags into the statics, so a
                    // later 10000 start can restore them. Exceptions anywhere in this handler are
                    // ignored.
                    savedPosition = videoView.getCurrentPosition();
                    playMode = 9000;
                    savedVideoIndex = videoIndex;
                    savedSubtitlesOn = subtitlesEnabled;
                    savedShowSubtitles = showSubtitles;
                    if (subtitleView != null)
                        subtitleView.setPlayer(null);
                    // With the notification player enabled, audio continues in this service.
                    // Otherwise a notification is left for reopening and the service stops.
                    if (fromSettings) {
                        windowManager.removeView(popupView);
                        startAudioOnly();
                    } else {
                        Toast.makeText(getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
                        showNotification(1);
                        windowManager.removeView(popupView);
                        serviceContext = null;
                        stopSelf();
                    }
                } catch (Exception e) {
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close drops the path as well, unlike minimize, so nothing is left to resume.
                uiHandler.removeCallbacks(hideControlsTask);
                try {
                    if (fullscreen) {
                        overlayView.hide();
                    }
                    videoPath = null;
                    windowManager.removeView(popupView);
                    serviceContext = null;
                    stopSelf();
                } catch (Exception e) {
                }
            }
        });
        popupView.setOnTouchListener(new View.OnTouchListener() {
            // Aliases popupParams, so a drag moves the same object that the fullscreen and prepare
            // code resize.
            WindowManager.LayoutParams params = popupParams;
            double startX;
            double startY;
            double downRawX;
            double downRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                double dx;
                double dy;
                // Both detectors see every event first. Pinches resize, taps toggle controls, and
                // the switch below handles dragging.
                scaleDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                switch (event.getAction()) {
                    // Stores the window offset and raw finger position at touch-down. Each move is
                    // measured from these, not from the previous move, so rounding errors do not
                    // build up.
                    case MotionEvent.ACTION_DOWN:
                        startX = params.x;
                        startY = params.y;
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: down at raw (500, 800) with the window at (0, 0); a move to
                        // (620, 760) places it at (120, -40).
                        dx = event.getRawX() - downRawX;
                        dy = event.getRawY() - downRawY;
                        params.x = (int) (startX + dx);
                        params.y = (int) (startY + dy);
                        // Keep the popup within half the screen size from the centre
                        if (fullscreen) {
                            // In fullscreen the centre offset is limited to half the landscape
                            // size: x within ±screenWidth/2 and y within ±screenHeight/2.
                            if (params.y > screenHeight / 2)
                                params.y = screenHeight / 2;
                            if (params.y < -screenHeight / 2)
                                params.y = -screenHeight / 2;
                            if (params.x > screenWidth / 2)
                                params.x = screenWidth / 2;
                            if (params.x < -screenWidth / 2)
                                params.x = -screenWidth / 2;
                        } else {
                            // Outside fullscreen the axes are swapped for portrait. With 1920x1080
                            // stored sizes, x is held to ±540 and y to ±960.
                            if (params.y > screenWidth / 2)
                                params.y = screenWidth / 2;
                            if (params.y < -screenWidth / 2)
                                params.y = -screenWidth / 2;
                            if (params.x > screenHeight / 2)
                                params.x = screenHeight / 2;
                            if (params.x < -screenHeight / 2)
                                params.x = -screenHeight / 2;
                        }
                        windowManager.updateViewLayout(popupView, params);
                        break;
                }
                // Returns false so the event still reaches the popup's own touch handling.
                return false;
            }
        });
        // Window errors are swallowed, so a refused window leaves the service running with no
        // visible popup.
        try {
            windowManager.addView(popupView, popupParams);
        } catch (WindowManager.BadTokenException e) {
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint("NewApi")
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Arms the 20 s auto-hide for the controls.
            uiHandler.postDelayed(hideControlsTask, 20000);
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= 17) {
            videoView.setOnInfoListener(this);
        }
        try {
            // Overwrites the index that setupViews may have restored, taking the gallery's current
            // selection.
            videoIndex = GalleryAdapter.selectedPosition;
        } catch (Exception e) {
        }
        if (playOnStart) {
            videoView.start();
            playButton.setBackgroundResource(R.drawable.pause_1);
        }
        try {
            if (playMode == 10000) {
                // Audio was playing in the background with the popup removed. The window is
                // re-added, the position is taken from the audio player before it is stopped and
                // released, the mute state is reset to match the reloaded video, and the popup
                // returns to windowed size.
                if (fromSettings) {
                    try {
                        windowManager.addView(popupView, popupParams);
                    } catch (WindowManager.BadTokenException e) {
                    }
                    savedPosition = audioPlayer.getCurrentPosition();
                    audioPlayer.stop();
                    audioPlayer.release();
                    if (muted) {
                        volumeButton.setBackgroundResource(R.drawable.volume_icon);
                        muted = false;
                    }
                    if (fullscreen) {
                        leaveFullscreen();
                    }
                }


                // Loads the saved path, seeks to the saved position and plays. savedPosition is
                // then reset so a later resume does not reuse it.
                Uri vid = Uri.parse(videoPath);
                videoView.setVideoURI(vid);
                videoView.seekTo(savedPosition);
                playButton.setBackgroundResource(R.drawable.pause_1);
                videoView.start();
                savedPosition = 0;
                startProgressUpdates();
            } else {
                // A fresh start takes its path from the launcher class and records it as the
                // shared videoPath.
                pendingPath = VAO_LanchAppstart.videoPath;
                videoPath = pendingPath;
                Uri vid = Uri.parse(pendingPath);
                videoView.setVideoURI(vid);
            }
        } catch (Exception e) {

        }

        try {
            if (playMode == 10000) {
                // A previous background-audio failure is cleared, and fromSettings is reread
                // because the failed minimize had left the notification path in use.
                if (audioFallback != null && audioFallback) {
                    fromSettings = appSettings.isNotificationPlayerEnabled();
                    audioFallback = false;
                }
                // Leaving 10000 makes the next start take the fresh-path branch unless something
                // sets 10000 again.
                playMode = 3;
            } else {
                videoView.start();


                // A fresh start plays immediately and begins the 100 ms progress refresh from
                // zero.
                progressBar.setProgress(0);
                progressBar.setMax(100);
                startProgressUpdates();
            }
        } catch (Exception e) {
        }
        // Each start plays at full volume, as the listener below sets it.
        muted = false;
        // The listener is stored in preparedListener so the volume button's wrapper can call it
        // first. Every prepare therefore runs this sizing and subtitle setup.
        videoView.setOnPreparedListener(preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Timed-text callbacks need SDK 16. The text reaches subtitleText through
                // attachTimedText.
                if (showSubtitles) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        attachTimedText(mp);
                    }
                }
                if (subtitlesEnabled && videoPath != null) {
                    // subtitlePathFor swaps the extension for .srt. When no such file exists the
                    // view is cleared, hidden and given a null source.
                    if (AppUtils.fileExists(subtitlePathFor(videoPath))) {
                        subtitleView.setVisibility(View.VISIBLE);
                        subtitleView.setPlayer(mp);
                        subtitleView.setSubtitleSource(subtitlePathFor(videoPath), "application/x-subrip");
                    } else {
                        subtitleView.setText("");
                        subtitleView.setVisibility(View.GONE);
                        subtitleView.setPlayer(mp);
                        subtitleView.setSubtitleSource(null, "application/x-subrip");
                    }
                }
                videoHeight = mp.getVideoHeight();
                videoWidth = mp.getVideoWidth();
                // Computed as float division; 1280x720 gives 1.777.
                aspectRatio = (float) videoWidth / (float) videoHeight;
                if (fullscreen) {
                    popupParams.x = 0;
                    popupParams.y = 0;
                    popupParams.gravity = Gravity.CENTER;
                    popupParams.height = screenHeight;
                    popupParams.width = (int) (popupParams.height * aspectRatio);
                    if (popupParams.width > screenWidth) {
                        popupParams.width = screenWidth;
                        popupParams.height = (int) (popupParams.width / aspectRatio);
                    }

                    videoView.setVideoSize(popupParams.width, popupParams.height);
                    fullscreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
                    windowManager.updateViewLayout(popupView, popupParams);
                } else if (videoHeight > videoWidth) {
                    popupParams.width = dpToPx(AppUtils.portraitPopupWidthDp);
                    popupParams.height = (int) (popupParams.width / aspectRatio);
                    videoView.setVideoSize(popupParams.width, popupParams.height);
                    windowManager.updateViewLayout(popupView, popupParams);
                } else {
                    popupParams.width = dpToPx(AppUtils.landscapePopupWidthDp);
                    popupParams.height = (int) (popupParams.width / aspectRatio);
                    videoView.setVideoSize(popupParams.width, popupParams.height);
                    windowManager.updateViewLayout(popupView, popupParams);
                }
                // Each prepare starts unmuted with both control bars visible.
                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                mp.setVolume(100, 100);
                bottomLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);
            }
        });
        // START_NOT_STICKY: if the system kills the service it is not recreated unless a new start
        // request arrives.
        return START_NOT_STICKY;
    }

    /**
     * Nothing happens while dragging; the seek is applied once, on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the updater so it does not move the thumb under the user's finger.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        // Converts the 0–100 bar value to a position within the duration, seeks there and restarts
        // the refresh.
        int position = timeFormatter.progressToTimer(seekBar.getProgress(), videoView.getDuration());
        videoView.seekTo(position);
        startProgressUpdates();
    }

    /**
     * Each call starts a self-reposting chain. removeCallbacks(progressUpdater) removes every
     * pending post, which is why onStopTrackingTouch calls it before restarting.
     */
    public void startProgressUpdates() {
        handler.postDelayed(progressUpdater, 100);
    }

    /**
     * Posts an ongoing notification named after the file in videoPath. Tapping it opens
     * StartServiceAppopenservice through a PendingIntent with request code notificationId.
     * videoPath must be non-null here, since File is built from it.
     */
    protected Notification showNotification(int playMode) {
        notification = new NotificationCompat.Builder(this)
                .setContentTitle("Video Popup Player")
                .setContentText(new File(videoPath).getName())
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, notificationId, new Intent(this, StartServiceAppopenservice.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true).setAutoCancel(false)
                .setSmallIcon(R.drawable.notification)
                .build();
        // Adds the ongoing and auto-cancel flags on top of what the builder set.
        notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationId, notification);
        return notification;
    }

    @SuppressLint("WrongConstant")
    protected Notification buildForegroundNotification(int playMode) {
        Intent notificationIntent = new Intent(this, StartServiceAppopenservice.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notification = new NotificationCompat.Builder(this).setContentTitle("Video Popup Player").setContentText(new File(videoPath).getName()).setTicker("Notification!").setWhen(System.currentTimeMillis()).setContentIntent(PendingIntent.getActivity(this, 5, notificationIntent, 0)).setOngoing(true).setAutoCancel(false).setSmallIcon(R.drawable.notification).build();
        startForeground(playMode, notification);
        return notification;
    }

    /**
     * Pinch resizing. The start size is captured from the popup view on begin and multiplied by
     * each step's factor.
     */
    class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private int startWidth;
        private int startHeight;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The compound assignment truncates to int at every step. Example: 600x338 at factor
            // 1.1 becomes 660x371, because 371.8 is truncated.
            startWidth *= detector.getScaleFactor();
            startHeight *= detector.getScaleFactor();
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            // A new size is applied only if the width is above the default popup width for the
            // video's orientation and the height is below screenWidth. Otherwise the window keeps
            // its last accepted size.
            if (videoHeight > videoWidth) {
                if (startWidth > dpToPx(AppUtils.portraitPopupWidthDp) && startHeight < screenWidth) {
                    popupParams.width = startWidth;
                    popupParams.height = startHeight;
                    videoView.setVideoSize(popupParams.width, popupParams.height);
                    videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(popupParams.width, popupParams.height));
                    videoFrame.requestLayout();
                    videoFrame.invalidate();
                    windowManager.updateViewLayout(popupView, popupParams);
                }
            } else {
                if (startWidth > dpToPx(AppUtils.landscapePopupWidthDp) && startHeight < screenWidth) {
                    popupParams.width = startWidth;
                    popupParams.height = startHeight;
                    videoView.setVideoSize(popupParams.width, popupParams.height);
                    videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(popupParams.width, popupParams.height));
                    videoFrame.requestLayout();
                    videoFrame.invalidate();
                    windowManager.updateViewLayout(popupView, popupParams);
                }
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Hides the controls and takes the popup's current pixel size as the base for scaling.
            videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            startWidth = popupView.getWidth();
            startHeight = popupView.getHeight();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    /**
     * Only a confirmed single tap is handled. Double-tap events fall through to the default
     * behaviour.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Restarts the 20 s auto-hide countdown on every tap before toggling, so controls
            // shown by a tap stay for the full delay.
            uiHandler.removeCallbacks(hideControlsTask);
            uiHandler.postDelayed(hideControlsTask, 20000);
            toggleControls();
            return true;
        }
    }

    /**
     * Both Handlers are created as the service is constructed, so they run on the main thread.
     * handler drives the progress refresh and uiHandler the auto-hide.
     */
    private Handler handler = new Handler();
    Handler uiHandler = new Handler();
    private WindowManager windowManager;
    private View popupView;
    private WindowManager.LayoutParams popupParams;
    private Intent launchIntent;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    OverlayView overlayView;
    HomeWatcher homeWatcher;
    TimeFormatter timeFormatter;
    MediaPlayer audioPlayer;
    VodView videoView;

    /**
     * Set in onCreate with the landscape width always in screenWidth, as shown there.
     */
    int screenWidth;
    int screenHeight;
    private boolean unusedFlag = false;
    SubtitleView subtitleView;
    /**
     * trackCount counts the audio and video tracks seen so far in onInfo. Subtracting trackCount -
     * 1 turns a raw track index into a dialog row.
     */
    int trackCount = 0;
    int trackIndex = 1;
    int currentIndex = 1;
    private int videoIndex = 0;
    boolean fullscreen = false;
    boolean playOnStart = false;
    MediaPlayer subtitlePlayer;
    int selectedTrack = 0;
    boolean showSubtitles = false;
    boolean subtitlesEnabled = false;
    boolean pendingMuteToggle = false;
    private String lastPath = null;
    public boolean muted = false;
    private PhoneStateListener phoneStateListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private boolean pausedByCall = false;
    /**
     * Updates both time labels and the bar from the video, then posts itself again 100 ms later.
     * It keeps running until removeCallbacks is called.
     */
    private Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            long duration = videoView.getDuration();
            long position = videoView.getCurrentPosition();
            durationText.setText(timeFormatter.formatTime(duration));
            positionText.setText(timeFormatter.formatTime(position));
            progressBar.setProgress(timeFormatter.getProgressPercentage(position, duration));
            handler.postDelayed(this, 100);
        }
    };

    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. Example: 200 dp at density 2.75 gives 550 + 0.5 = 550.5,
        // truncated to 550.
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    public void toggleControls() {
        // Hides or shows the top bar, the play button and the bottom bar together. If either bar
        // is hidden, all three are shown.
        if (topLayout.isShown() && bottomLayout.isShown()) {
            topLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            playButton.invalidate();
            topLayout.invalidate();
            bottomLayout.invalidate();
        }
    }

    private void initScreenListener() {

        // Registers the Home-key watcher. onDestroy stops it.
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(new HomeListener() {

            @Override
            public void onHomePressed() {
                // Outside mode 9000 a Home press drops out of fullscreen, or cancels a pending
                // fullscreen switch through leaveFullscreen's else branch.
                if (playMode != 9000) {
                    leaveFullscreen();
                }
            }

            @Override
            public void onHomeLongPressed() {

            }
        });
        homeWatcher.startWatch();
    }

    @SuppressLint("NewApi")
    public void leaveFullscreen() {
        if (fullscreen) {
            fullscreen = false;
            overlayView.hide();
            videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            fullscreenButton.setBackgroundResource(R.drawable.screen_zoomin_popup);
            if (videoHeight > videoWidth) {
                popupParams.x = 0;
                popupParams.y = 0;
                popupParams.gravity = Gravity.CENTER;
                popupParams.width = dpToPx(AppUtils.portraitPopupWidthDp);
                popupParams.height = (int) (popupParams.width / aspectRatio);
                videoView.setVideoSize(popupParams.width, popupParams.height);
                // updateViewLayout throws IllegalArgumentException if the popup is not attached to
                // the window manager; that is ignored here.
                try {
                    windowManager.updateViewLayout(popupView, popupParams);
                } catch (IllegalArgumentException e) {
                }
            } else {
                popupParams.x = 0;
                popupParams.y = 0;
                popupParams.gravity = Gravity.CENTER;
                popupParams.width = dpToPx(AppUtils.landscapePopupWidthDp);
                popupParams.height = (int) (popupParams.width / aspectRatio);
                videoView.setVideoSize(popupParams.width, popupParams.height);
                try {
                    windowManager.updateViewLayout(popupView, popupParams);
                } catch (IllegalArgumentException e) {
                }
            }
        } else {
            fullscreenButton.setClickable(true);
            appButton.setClickable(true);
            minimizeButton.setClickable(true);
            rewindButton.setClickable(true);
            forwardButton.setClickable(true);
            playButton.setClickable(true);
            shuffleButton.setClickable(true);
            volumeButton.setClickable(true);
            closeButton.setClickable(true);
            fullscreenButton.setAlpha(1.0f);
            appButton.setAlpha(1.0f);
            minimizeButton.setAlpha(1.0f);
            rewindButton.setAlpha(1.0f);
            forwardButton.setAlpha(1.0f);
            playButton.setAlpha(1.0f);
            shuffleButton.setAlpha(1.0f);
            volumeButton.setAlpha(1.0f);
            closeButton.setAlpha(1.0f);
            // Setting keepLooping false makes loopThread leave its loop after its current 100 ms
            // sleep.
            if (loopThread != null && loopThread.isAlive()) {
                keepLooping = false;
            }
        }
    }

    protected void startAudioOnly() {
        // Preparation is synchronous. Failures are only printed and leave the player unstarted,
        // and the isPlaying check below decides whether background audio can go on.
        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.setDataSource(videoPath);
            audioPlayer.prepare();
            // The audio loops so background playback does not end at the file's end.
            audioPlayer.setLooping(true);
            audioPlayer.seekTo(savedPosition);
            audioPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Success is judged by isPlaying. The audio keeps the mute state, and it is paused right
        // away if the video was paused when minimize ran.
        if (audioPlayer.isPlaying()) {
            try {
                if (muted) {
                    audioPlayer.setVolume(0, 0);
                }
                if (!videoView.isPlaying()) {
                    audioPlayer.pause();
                }
            } catch (Exception e) {
            }
            // Becomes a foreground service with a notification naming the file, under id 55.
            buildForegroundNotification(55);
        } else {
            // On failure the fallback flag is set, a reopen notification is posted and the service
            // stops.
            audioFallback = true;
            showNotification(1);
            Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
            serviceContext = null;
            stopSelf();
        }
        // This toast is shown on both outcomes.
        Toast.makeText(getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
    }

    protected String subtitlePathFor(String path) {
        // Replaces everything after the last dot with .srt, so "/v/movie.mp4" becomes
        // "/v/movie.srt". The path needs a dot, because with none substring(0, -1) throws.
        return path.substring(0, path.lastIndexOf(".")) + ".srt";
    }

    @SuppressLint("NewApi")
    protected void attachTimedText(MediaPlayer mp) {
        mp.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {

            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                if (text != null) {
                    if (text.getText() != null) {
                        subtitleText.setText(text.getText());
                    } else {
                        subtitleText.setText("");
                    }
                }

            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (showSubtitles) {
            subtitlePlayer = mp;
            MediaPlayer.TrackInfo[] trackInfo = mp.getTrackInfo();
            if (!trackNames.isEmpty()) {
                trackNames.clear();
            }
            selectedTrack = 0;
            // "Disable" goes at row 0 so timed-text rows start at 1.
            trackNames.add(0, "Disable");
            int i = 0;
            trackCount = 0;
            boolean firstFile = true;
            while (i < trackInfo.length) {
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    trackCount++;
                }
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA) {
                }
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {
                }
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    // Row = index - (trackCount - 1). Audio and video tracks must come before the
                    // text tracks for the rows to be consecutive.
                    trackNames.add(i - (trackCount - 1), "Track " + (i - (trackCount - 1)) + " - [" + trackInfo[i].getLanguage() + "]");
                    if (firstFile) {
                        mp.selectTrack(i);
                        selectedTrack = i;
                        firstFile = false;
                    }
                }
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_UNKNOWN) {
                }
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    trackCount++;
                }
                i++;
            }
            // The subtitle line and button are shown only when a timed-text track was selected.
            if (selectedTrack != 0) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleButton.setVisibility(View.VISIBLE);
            } else {
                subtitleText.setVisibility(View.GONE);
                subtitleButton.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @SuppressLint("InlinedApi")
    protected void showSubtitleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        builder.setTitle("Subtitle track");
        String[] trackList = new String[trackNames.size()];
        trackNames.toArray(trackList);
        // The checked row is derived from the selected track index. In the example above, track 2
        // minus 1 gives row 1.
        builder.setSingleChoiceItems(trackList, (selectedTrack - (trackCount - 1)), new DialogInterface.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int item) {
                // Maps the row back to a track index: row 2 selects track 1 + 2 = 3. Row 0 only
                // hides the text line and selects no track.
                selectedTrack = trackCount - 1 + item;
                if (item == 0) {
                    subtitleText.setVisibility(View.GONE);
                } else {
                    subtitleText.setVisibility(View.VISIBLE);
                    subtitlePlayer.selectTrack(trackCount - 1 + item);
                }
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        // The system-alert window type lets the dialog appear from a service context, over other
        // apps.
        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * Two-button dialog. Cancel dismisses it, and Open Settings calls openSettings. It cannot be
     * dismissed by back or by tapping outside.
     */
    public void showErrorDialog(Context context, String title, CharSequence message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyAlertDialogStyle));
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Open Settings", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                openSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    public void openSettings() {
    }

}
