/*
 * Plays video in a floating overlay window owned by a service. The popup has its own controls for
 * play and pause, stepping through GalleryAdapter.items, repeat modes, mute, fullscreen,
 * pinch-resize, dragging and subtitles. onCreate builds the popup through createPopupView and
 * registers a call-state listener. onStartCommand then either restores a minimized session
 * (playState 400) or loads the path handed over by the gallery or MainActivity, and installs the
 * prepared listener that sizes the window. Minimizing can move playback to a background
 * MediaPlayer that follows the same repeat rules, and static fields carry the position, index and
 * subtitle flags between starts.
 */
package com.quameto.VAO_service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnTimedTextListener;
import android.media.MediaPlayer.TrackInfo;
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
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.quameto.VAO_player.MainActivity;
import com.quameto.VAO_player.VodView;
import com.quameto.VAO_popupvideo.SubtitleView;
import com.u.securekeys.SecureEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.GalleryAdapter;
import unnamed.HomeListener;
import unnamed.HomeWatcher;
import unnamed.InputSettings;
import unnamed.InterstitialAd;
import unnamed.InterstitialListener;
import unnamed.OverlayView;
import unnamed.TimeFormatter;
import video.art.official.videopopupplayer.R;

public class serv2 extends Service implements OnInfoListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Repeat mode shared by both players' completion handlers: 0 stops at the end, 1 replays the
     * current item, 2 advances through the list and wraps to 0; cycleRepeatMode rotates it and a
     * non-popup start reads it from the intent.
     */
    static int repeatCounter;
    /**
     * Set to this service in onCreate and cleared whenever the popup is closed or the service
     * stops itself; createAd reads it, so onCreate must assign it before the ad is built.
     */
    public static Context appContext;
    public static String currentVideoPath;
    private static int sessionCounter = 0;
    public static AppSettings appSettings;
    /**
     * 300 is set on minimize, and the call listener and Home handler then act on the background
     * audio instead of the video; 400 makes createPopupView and onStartCommand restore the saved
     * session; onStartCommand sets 3 once that restore is done.
     */
    public static int playState;
    /**
     * Saved on minimize with savedPosition and the two subtitle flags. The subtitle names are
     * crossed (savedSubtitleEnabled holds subtitlesOn), but the restore in createPopupView reads
     * them back crossed the same way, so the values return to their own fields.
     */
    static int savedIndex = 0;
    public static int savedPosition = 0;
    static boolean savedSubtitleOn = false;
    static boolean savedSubtitleEnabled = false;
    public static String lastVideoPath = "";
    /**
     * Becomes true when background audio cannot play; while true the call listener leaves
     * audioPlayer alone, and the next restoring start reloads wasPlaying from settings and clears
     * it.
     */
    static Boolean stopAudioPending = false;


    /**
     * Supplies the play mode and media type passed to the gallery when the app button opens it.
     */
    InputSettings inputSettings;
    // --- Views ---
    RelativeLayout controlsLayout;          // Top control row
    LinearLayout bottomLayout;              // Bottom control row
    VodView videoView;
    SubtitleView subtitleView;
    TextView subtitleText;
    SeekBar seekBar;
    TextView currentPositionText;
    TextView maxPositionText;
    OverlayView overlayView;
    RelativeLayout videoFrame;

    private WindowManager windowManager;
    private View popupView;
    private WindowManager.LayoutParams popupLayoutParams;
    private Intent launchIntent;
    // --- Helper utils ---
    HomeWatcher homeWatcher;                // Detects Home button
    MediaPlayer audioPlayer;                // Used to keep sound playing in background
    private ScaleGestureDetector scaleDetector;  // Detects pinch zoom gesture
    private GestureDetector gestureDetector;     // For tap/double-tap

    /**
     * Counts tracks of type 1 and 2 (video and audio in MediaPlayer.TrackInfo) seen by onInfo, and
     * serves as the offset between a track index and its row in trackNames.
     */
    int subtitleTrackCount = 0;
    /**
     * The "mode" extra of the last start; "popup" loads GalleryActivityNew.selectedVideoPath,
     * anything else loads from MainActivity.
     */
    String mode = "";
    /**
     * Rows of the subtitle track dialog: row 0 is "Disable" and later rows are timed-text tracks,
     * filled by onInfo.
     */
    ArrayList<String> trackNames = new ArrayList<String>();
    /**
     * Loop flag of the fullscreen polling thread; restoreWindowSize clears it to end a pending
     * wait for landscape.
     */
    Boolean keepRunning = true;
    /**
     * Loaded from isNotificationPlayerEnabled(); when true, minimizing keeps the sound going in
     * audioPlayer, otherwise it only posts a notification and stops the service.
     */
    boolean wasPlaying = false;
    protected boolean isFullscreenPending = false;
    /**
     * Index of the playing entry in GalleryAdapter.items, used by every next/previous and repeat
     * step.
     */
    private int currentIndex = 0;
    /**
     * 2 marks that the error listener has moved one item forward; playVideoAt sets it back to 1,
     * and the backward button reads it.
     */
    int playerState = 1;
    Thread fullscreenThread;


    // --- UI Components ---
    Button crossButton;
    Button playButton;
    Button fullscreenButton;
    Button backwardButton;
    Button forwardButton;
    Button repeatButton;
    Button volumeButton;
    Button minimizeButton;
    Button appButton;
    Button subtitleButton;
    // --- State flags ---
    boolean isFullscreen = false;
    protected boolean isPopupAttached = false;
    // --- Ad system ---
    private InterstitialAd interstitialAd;
    // --- Service/Session info ---
    protected int notificationId = 2;
    private boolean sessionEnded = false;
    protected Notification activeNotification;
    // --- Formatter utility ---
    TimeFormatter timeFormatter;
    // --- Handlers ---
    private Handler handler = new Handler();  // used to update progress bar every 100ms
    private Handler hideHandler = new Handler(); // used to auto-hide controls after delay
    // --- Runnables ---
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            long duration = videoView.getDuration();
            long currentPos = videoView.getCurrentPosition();
            maxPositionText.setText(timeFormatter.formatTime(duration));
            currentPositionText.setText(timeFormatter.formatTime(currentPos));
            seekBar.setProgress(timeFormatter.getProgressPercentage(currentPos, duration));
            handler.postDelayed(this, 100);
        }
    };


    /**
     * Not read or written by the code shown here.
     */
    int repeatIndex = 1;

    /**
     * TrackInfo index of the selected timed-text track; 0 means none was found and hides the
     * subtitle views in onInfo.
     */
    int selectedTrack = 0;
    /**
     * subtitlesEnabled turns on embedded timed text (onInfo and the timed-text listener);
     * subtitlesOn turns on a sibling .srt file shown in subtitleView.
     */
    boolean subtitlesEnabled = false;
    boolean subtitlesOn = false;
    boolean muteRequested = false;  // set when the user toggles mute
    private PhoneStateListener phoneStateListener;
    private OnPreparedListener preparedListener;
    /**
     * Records that a call paused the video, so call end resumes only what the call itself paused.
     */
    private boolean pausedByCall = false;
    /**
     * Path of the entry last chosen by a navigation step; it is always copied into the static
     * currentVideoPath as well.
     */
    private String currentVideoUri = "";
    Runnable hideControlsRunnable;
    /**
     * Set from the MediaPlayer in every onPrepared; compared to pick portrait or landscape popup
     * width, and a height of exactly 1080 makes the error listener retry the same item once.
     */
    int videoHeight, videoWidth;
    /**
     * Width over height, e.g. 1920x1080 gives 1.777; fullscreen and restore derive one side of the
     * window from the other with it.
     */
    float aspectRatio;

    /**
     * After onCreate, screenWidth holds the display's long side and screenHeight the short side,
     * whatever the orientation at creation.
     */
    int screenWidth;
    int screenHeight;
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    /**
     * The MediaPlayer last seen in onInfo; the track dialog calls selectTrack on it.
     */
    MediaPlayer subtitlePlayer;


    @Override
    public void onCreate() {
        super.onCreate();
        timeFormatter = new TimeFormatter();
        appContext = this;

        appSettings = AppSettings.getInstance(this);
        inputSettings = InputSettings.getInstance(this);

        // In landscape the display sizes are kept; in portrait they are swapped. A 1080x1920
        // portrait display gives screenWidth 1920 and screenHeight 1080, the same as in landscape,
        // which is why fullscreen uses screenHeight as the height.
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        } else {
            screenHeight = wm.getDefaultDisplay().getWidth();
            screenWidth = wm.getDefaultDisplay().getHeight();
        }

        overlayView = new OverlayView(this);

        //SETTINGS FOR POPUP VIEW
        popupLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);

        // With centre gravity, x and y are offsets from the screen centre, which the drag limits
        // in the touch listener rely on.
        popupLayoutParams.gravity = Gravity.CENTER;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);


        // The views must exist before the Home watcher is set up, because its handler calls
        // restoreWindowSize on them.
        createPopupView();
        initHomeWatcher();
        gestureDetector = new GestureDetector(this, new GestureListener());
        // Runs the service in the foreground under id 500 with a plain notification;
        // startForegroundNotification later replaces it with one showing the file name.
        if (Build.VERSION.SDK_INT >= 14) {
            Notification notification = new NotificationCompat.Builder(
                    this.getApplicationContext())
                    .setSmallIcon(R.drawable.notification)
                    .setContentTitle("Video Popup VAO_player").build();
            notification.flags = notification.flags
                    | Notification.FLAG_ONGOING_EVENT;
            startForeground(500, notification);
        }
        // Ringing and off-hook pause whatever is playing: background audio when minimized,
        // otherwise the video, which also sets pausedByCall. Going idle restarts the audio, or
        // restarts the video only if the call paused it.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneIncomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {

                    if (playState == 300) {

                        if (stopAudioPending != null && stopAudioPending == false) {

                            if (audioPlayer != null && audioPlayer.isPlaying()) {
                                audioPlayer.pause();
                            }
                        }

                    } else {

                        if (videoView != null && videoView.isPlaying()) {

                            pausedByCall = true;
                            videoView.pause();
                            playButton.setBackgroundResource(R.drawable.play_1);
                        }

                    }

                } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                    // When the call ends, the video restarts only if the call paused it.
                    if (playState != 300) {

                        if (pausedByCall) {
                            pausedByCall = false;
                            videoView.start();
                            playButton.setBackgroundResource(R.drawable.pause_1);
                        }

                    } else {

                        if (stopAudioPending != null && stopAudioPending == false) {

                            if (audioPlayer != null) {
                                audioPlayer.start();
                            }
                        }
                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold
                    if (playState == 300) {

                        if (stopAudioPending != null && stopAudioPending == false) {

                            if (audioPlayer != null && audioPlayer.isPlaying()) {
                                audioPlayer.pause();
                            }
                        }

                    } else {

                        if (videoView != null && videoView.isPlaying()) {
                            pausedByCall = true;
                            playButton.setBackgroundResource(R.drawable.play_1);
                            videoView.pause();

                        }
                    }
                }
                super.onCallStateChanged(state, phoneIncomingNumber);
            }
        };

        // The ad is built after appContext is set above, since createAd reads it for the ad unit
        // id.
        interstitialAd = createAd();
        loadAd();

        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            // LISTEN_CALL_STATE delivers the call state changes handled above; onDestroy
            // unregisters with LISTEN_NONE.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        }

    }

    @Override
    public void onDestroy() {

        // Releases what onCreate and playback set up: the Home watcher, the call listener, both
        // pending runnables and the background player.
        if (homeWatcher != null) {
            homeWatcher.stopWatch();
        }
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        handler.removeCallbacks(updateRunnable);
        hideHandler.removeCallbacks(hideControlsRunnable);
        if (audioPlayer != null) {
            audioPlayer.release();
        }

        super.onDestroy();

    }

    public void createPopupView() {
        // Inflates the popup layout, finds its views and wires every control, then adds the popup
        // to the window manager. minimizeButton and crossButton are looked up further down, but
        // the fullscreen listener only uses them when clicked, by which time they are set.
        popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_xml, null);
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        videoView = (VodView) popupView.findViewById(R.id.videoView);
        seekBar = (SeekBar) popupView.findViewById(R.id.mplayer_seekbar);
        currentPositionText = (TextView) popupView.findViewById(R.id.mplayer_curpos);
        maxPositionText = (TextView) popupView.findViewById(R.id.mplayer_maxpos);
        repeatButton = (Button) popupView.findViewById(R.id.suffle_btn);

        volumeButton = (Button) popupView.findViewById(R.id.popup_btn);
        playButton = (Button) popupView.findViewById(R.id.play_btn);
        bottomLayout = (LinearLayout) popupView.findViewById(R.id.bottom_layout);
        controlsLayout = (RelativeLayout) popupView.findViewById(R.id.up_layout);

        forwardButton = (Button) popupView.findViewById(R.id.forword_btn);
        backwardButton = (Button) popupView.findViewById(R.id.backword_btn);

        videoFrame = (RelativeLayout) popupView.findViewById(R.id.video_frame);

        subtitleView = (SubtitleView) popupView.findViewById(R.id.subs_box);
        subtitleText = (TextView) popupView.findViewById(R.id.SubtitleTextView);
        subtitleButton = (Button) popupView.findViewById(R.id.subtitle_btn);
        fullscreenButton = (Button) popupView.findViewById(R.id.fullscreenplayer);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(0);
        seekBar.setMax(100);
        appButton = (Button) popupView.findViewById(R.id.app);
        long finalTime = videoView.getDuration();
        long startTime = videoView.getCurrentPosition();

        currentPositionText.setText(timeFormatter.formatTime(startTime));
        maxPositionText.setText(timeFormatter.formatTime(finalTime));

        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        // Hides the controls only when both rows are showing, so a scheduled hide never brings
        // them back.
        hideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                if (controlsLayout.isShown() && bottomLayout.isShown()) {
                    toggleControls();
                }
            }
        };

        // A restore (playState 400) takes the index and subtitle flags saved on minimize; any
        // other start reads them from settings and the gallery's selected position.
        if (playState == 400 ) {

            currentIndex =  savedIndex;
            subtitlesOn = savedSubtitleEnabled;
            subtitlesEnabled = savedSubtitleOn;

        } else {

            wasPlaying = appSettings.isNotificationPlayerEnabled();
            subtitlesOn = appSettings.isSubtitleFileEnabled();
            currentIndex = GalleryAdapter.selectedPosition;
            subtitlesEnabled =  appSettings.isTimedTextEnabled();
        }

        if (subtitlesOn) {
            subtitleView.setVisibility(View.VISIBLE);
        } else if (subtitlesEnabled) {

        }

        // Entering fullscreen asks for landscape, dims and disables every button, then polls the
        // orientation every 100 ms on a background thread. Once the display is no longer portrait,
        // the window is sized on the main thread and the buttons come back. Pressing while
        // fullscreen simply restores the popup size.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (isFullscreen) {
                    restoreWindowSize();
                } else {


                    AppUtils.requestLandscape(appContext);
                    Toast.makeText(serv2.this, getString(R.string.LandScapeToPortrait), Toast.LENGTH_LONG)
                            .show();
                    fullscreenButton.setClickable(false);
                    appButton.setClickable(false);
                    minimizeButton.setClickable(false);
                    backwardButton.setClickable(false);
                    forwardButton.setClickable(false);
                    playButton.setClickable(false);
                    repeatButton.setClickable(false);
                    volumeButton.setClickable(false);
                    crossButton.setClickable(false);
                    fullscreenButton.setAlpha(.5f);
                    appButton.setAlpha(.5f);
                    minimizeButton.setAlpha(.5f);
                    backwardButton.setAlpha(.5f);
                    forwardButton.setAlpha(.5f);
                    playButton.setAlpha(.5f);
                    repeatButton.setAlpha(.5f);
                    volumeButton.setAlpha(.5f);
                    crossButton.setAlpha(.5f);
                    keepRunning = true;
                    // Poll until the rotation has finished, then switch to fullscreen on the main thread
                    fullscreenThread = new Thread(new Runnable() {

                        public void run() {
                            while (keepRunning) {

                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (!AppUtils.isPortrait(getApplicationContext())) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            isFullscreen = true;
                                            overlayView.show();
                                            videoFrame.setBackgroundResource(R.color.popup_background_transparent);
                                            popupLayoutParams.x = 0;
                                            popupLayoutParams.y = 0;
                                            popupLayoutParams.gravity = Gravity.CENTER;
                                            popupLayoutParams.height = screenHeight;
                                            // Height fills the short side and width follows the
                                            // aspect ratio; if that overflows, width is capped and
                                            // height recomputed. A 2.4 ratio on 1920x1080 gives
                                            // 2592 wide, capped to 1920 with height 800.
                                            popupLayoutParams.width = (int) (popupLayoutParams.height * aspectRatio);
                                            if (popupLayoutParams.width > screenWidth) {
                                                popupLayoutParams.width = screenWidth;
                                                popupLayoutParams.height = (int) (popupLayoutParams.width / aspectRatio);
                                            }
                                            fullscreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
                                            windowManager.updateViewLayout(popupView, popupLayoutParams);
                                            videoView.setVideoSize(popupLayoutParams.width, popupLayoutParams.height);

                                            fullscreenButton.setClickable(true);
                                            appButton.setClickable(true);
                                            minimizeButton.setClickable(true);
                                            backwardButton.setClickable(true);
                                            forwardButton.setClickable(true);
                                            playButton.setClickable(true);
                                            repeatButton.setClickable(true);
                                            volumeButton.setClickable(true);
                                            crossButton.setClickable(true);
                                            fullscreenButton.setAlpha(1f);
                                            appButton.setAlpha(1f);
                                            minimizeButton.setAlpha(1f);
                                            backwardButton.setAlpha(1f);
                                            forwardButton.setAlpha(1f);
                                            playButton.setAlpha(1f);
                                            repeatButton.setAlpha(1f);
                                            volumeButton.setAlpha(1f);
                                            crossButton.setAlpha(1f);
                                        }
                                    });
                                    // Ends the loop after posting once; the next poll would
                                    // otherwise post the resize again.
                                    keepRunning = false;
                                    break;
                                }
                            }
                        }
                    });
                    fullscreenThread.start();
                    return;
                }
            }
        });

        // Opens the gallery in a new task with the current play mode and media type. From API 23
        // on this needs the overlay permission, and without it only the permission dialog is
        // shown.
        appButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (Build.VERSION.SDK_INT < 23) {
                    launchIntent = new Intent(serv2.this, GalleryActivityNew.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchIntent.putExtra("flag", inputSettings.getPlayMode());
                    launchIntent.putExtra("inputType", inputSettings.getMediaType());
                    launchIntent.putExtra("fullscreenmode", "popumode");
                    startActivity(launchIntent);

                    showInterstitialAd();


                } else if (Settings.canDrawOverlays(serv2.this)) {
                    launchIntent = new Intent(serv2.this, GalleryActivityNew.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchIntent.putExtra("flag", inputSettings.getPlayMode());
                    launchIntent.putExtra("inputType", inputSettings.getMediaType());
                    launchIntent.putExtra("fullscreenmode", "popumode");
                    startActivity(launchIntent);


                    showInterstitialAd();

                } else {
                    showPermissionDialog(serv2.this, "Permission needed", getString(R.string.System_permission_dialog_message));
                }
            }
        });

        // On a playback error, a video whose prepared height was 1080 is reloaded once;
        // videoHeight is reset to 0 first, so a second error takes the other branch. Otherwise the
        // next item plays without the ad check and playerState becomes 2; at the last item the
        // popup is removed and the service stops. Returning true reports the error as handled.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                if (videoHeight == 1080) {
                    videoHeight = 0;

                    try {

                        currentVideoUri = currentVideoUri = GalleryAdapter.items.get(currentIndex).path;
                        Uri uri = Uri.parse(currentVideoUri);
                        currentVideoPath = currentVideoUri;
                        videoView.setVideoURI(uri);
                        seekBar.setProgress(0);
                        seekBar.setMax(100);
                        videoView.start();
                        startProgressUpdates();
                    } catch (Exception e) {
                    }
                } else {
                    if (currentIndex < GalleryAdapter.items.size() - 1) {
                        try {

                            currentVideoUri = currentVideoUri = GalleryAdapter.items.get(currentIndex + 1).path;
                            currentIndex = currentIndex + 1;
                            playerState = 2;
                            Uri uri = Uri.parse(currentVideoUri);
                            currentVideoPath = currentVideoUri;
                            videoView.setVideoURI(uri);
                            seekBar.setProgress(0);
                            seekBar.setMax(100);
                            videoView.start();
                            startProgressUpdates();

                        } catch (Exception e) {


                        }
                    } else {

                        currentVideoPath = null;
                        stopSelf();
                        appContext = null;
                        windowManager.removeView(popupView);

                    }

                }
                return true;


            }
        });

        // Hides the controls and detaches subtitles before switching, then picks the next item;
        // the onPrepared of the new video shows the controls again.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomLayout.setVisibility(View.GONE);
                controlsLayout.setVisibility(View.GONE);
                if (subtitleView != null) {

                    subtitleView.setText("");
                    subtitleView.setVisibility(View.GONE);
                    subtitleView.setPlayer(null);
                }

                // Items in items can be ads. An ad at the next slot is skipped by jumping two
                // places, and running past the end wraps to index 0.
                if (currentIndex < GalleryAdapter.items.size() - 1) {
                    Log.e("GridViewAds", "flag==" + GalleryAdapter.items.get(currentIndex + 1).isVideo() + "and position==" + currentIndex + "" + 1);

                    // An item whose isVideo() is false plays directly. For 5 items at index 2 with
                    // isVideo() true at 3, index 4 plays; at index 3 with isVideo() true at 4, the
                    // check against size-2 fails and play wraps to 0.
                    if (!GalleryAdapter.items.get(currentIndex + 1).isVideo()) {

                        playVideoAt(currentIndex + 1);

                    } else {

                        if (currentIndex < GalleryAdapter.items.size() - 2) {

                            playVideoAt(currentIndex + 2);
                        } else {
                            Toast.makeText(serv2.this, "First Video of Folder", Toast.LENGTH_SHORT).show();

                            playVideoAt(0);
                        }
                    }

                } else {
                    Toast.makeText(serv2.this, "First Video of Folder", Toast.LENGTH_SHORT).show();

                    playVideoAt(0);

                }
            }
        });
        // Moves to the previous item with the same isVideo() skipping, wrapping to the end of the
        // list from index 0.
        backwardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                bottomLayout.setVisibility(View.GONE);
                controlsLayout.setVisibility(View.GONE);
                if (subtitleView != null) {

                    subtitleView.setText("");
                    subtitleView.setVisibility(View.GONE);
                    subtitleView.setPlayer(null);
                }


                // playerState 2 is set by the error listener after it has moved forward one item.
                // Stepping back one here cancels that advance before the previous item is chosen;
                // the next move clears it.
                if (playerState == 2) {
                    currentIndex = currentIndex - 1;
                }

                // Wrapping from the start: if the last item's isVideo() is true it is skipped and
                // size-2 plays, otherwise size-1. From index 1 with isVideo() true at 0, the
                // branch below plays size-1 instead.
                if (currentIndex <= 0) {
                    Toast.makeText(serv2.this, "Last Video of Folder", Toast.LENGTH_SHORT).show();
                    if(GalleryAdapter.items.get(GalleryAdapter.items.size()-1).isVideo()){

                        playVideoAt(GalleryAdapter.items.size() - 2);

                    }else{

                        playVideoAt(GalleryAdapter.items.size() - 1);
                    }


                } else {

                    if (!GalleryAdapter.items.get(currentIndex - 1).isVideo()) {
                        playVideoAt(currentIndex - 1);

                    } else {

                        if (currentIndex > 1) {
                            playVideoAt(currentIndex - 2);

                        } else {

                            Toast.makeText(serv2.this, "Last Video of Folder", Toast.LENGTH_SHORT).show();
                            playVideoAt(GalleryAdapter.items.size() - 1);
                        }
                    }

                }

            }
        });
        // Advances the repeat mode and shows its icon in one step, so the icon always matches
        // repeatCounter.
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cycleRepeatMode();
                updateRepeatIcon();
            }
        });
        subtitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubtitleTrackDialog();
            }
        });
        // Repeat mode 2 follows the forward button's selection without its toasts, mode 1 replays
        // the same item, and any other value stops and shows the play icon.
        videoView.setOnCompletionListener(new OnCompletionListener() {


            @Override
            public void onCompletion(MediaPlayer arg0) {

                if (repeatCounter == 2) {


                    if (currentIndex < GalleryAdapter.items.size() - 1) {
                        Log.e("GridViewAds", "flag==" + GalleryAdapter.items.get(currentIndex + 1).isVideo() + "and position==" + currentIndex + "" + 1);

                        if (!GalleryAdapter.items.get(currentIndex + 1).isVideo()) {

                            playVideoAt(currentIndex + 1);

                        } else {
                            if (currentIndex < GalleryAdapter.items.size() - 2) {

                                playVideoAt(currentIndex + 2);

                            } else {

                                playVideoAt(0);
                            }
                        }

                    } else {
                        playVideoAt(0);
                    }

                } else if (repeatCounter == 1) {


                    playVideoAt(currentIndex);

                } else {
                    playButton.setBackgroundResource(R.drawable.play_1);

                }


            }
        });
        volumeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Mark that user requested mute toggle
                muteRequested = true;
                try {

                    // Muting works by reloading the current file at the same position, because the
                    // volume is applied in onPrepared; this local savedPosition hides the static
                    // field of the same name.
                    int savedPosition = videoView.getCurrentPosition();
                    Uri uri = Uri.parse(currentVideoPath);
                    if (subtitleView != null) {

                        subtitleView.setPlayer(null);
                    }
                    videoView.setVideoURI(uri);
                    videoView.seekTo(savedPosition);
                    playButton.setBackgroundResource(R.drawable.pause_1);
                    videoView.start();
                } catch (Exception e) {
                }


                // This listener replaces the one set in onStartCommand, and runs that one first,
                // so later prepares still resize and set up the embedded and .srt subtitles.
                videoView.setOnPreparedListener(new OnPreparedListener() {

                    public void onPrepared(final MediaPlayer mediaPlayer) {
                        preparedListener.onPrepared(mediaPlayer);

                        if (muteRequested) {
                            muteRequested = false;

                            // Only a prepare triggered by this button flips isMuted; any other
                            // prepare reapplies the current isMuted.
                            if (isMuted) {
                                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                                mediaPlayer.setVolume(100, 100);
                                isMuted = false;
                            } else {
                                mediaPlayer.setVolume(0, 0);
                                volumeButton.setBackgroundResource(R.drawable.mute_blue_60);
                                isMuted = true;
                            }

                        } else {

                            if (isMuted) {

                                mediaPlayer.setVolume(0, 0);
                                volumeButton.setBackgroundResource(R.drawable.mute_blue_60);

                            } else {
                                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                                mediaPlayer.setVolume(100, 100);

                            }
                        }
                    }
                });

            }
        });
        // Toggles play and pause with the matching icon; an interstitial is offered on both paths.
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (videoView.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.play_1);
                    videoView.pause();
                    showInterstitialAd();

                } else {
                    playButton.setBackgroundResource(R.drawable.pause_1);
                    videoView.start();
                    showInterstitialAd();

                }
            }
        });
        minimizeButton = (Button) popupView.findViewById(R.id.minimize);
        crossButton = (Button) popupView.findViewById(R.id.cross);

        // Saves position, index and subtitle flags to the statics and marks playState 300. With
        // wasPlaying, the popup is removed and the sound continues in audioPlayer; otherwise a
        // notification is posted, the popup removed and the service stopped. Exceptions are
        // ignored.
        minimizeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideHandler.removeCallbacks(hideControlsRunnable);

                try {
                    if (isFullscreen) {
                        overlayView.hide();
                    }


                    savedPosition = videoView.getCurrentPosition();
                    playState = 300;
                    savedIndex = currentIndex;
                    savedSubtitleEnabled = subtitlesOn;
                    savedSubtitleOn = subtitlesEnabled;


                    if (subtitleView != null) {
                        subtitleView.setPlayer(null);

                    }
                    if (wasPlaying) {
                        windowManager.removeView(popupView);
                        startAudioPlayback();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "You can reopen the Popup From Notifications",
                                Toast.LENGTH_LONG).show();

                        createNotification(1);
                        windowManager.removeView(popupView);
                        appContext = null;
                        stopSelf();

                    }
                } catch (Exception e) {
                }
            }
        });
        // Closes the popup for good: hides the fullscreen overlay, detaches subtitles, updates the
        // gallery's static popup flags, removes the window, offers an ad and stops the service.
        crossButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideHandler.removeCallbacks(hideControlsRunnable);
                try {

                    if (isFullscreen) {
                        overlayView.hide();
                    }

                    if (subtitleView != null) {

                        subtitleView.setPlayer(null);
                    }
                    GalleryActivityNew.useSecondPopup = true;
                    currentVideoPath = null;
                    GalleryActivityNew.secondPopupCode = 4;
                    // popupCount is decremented only on an explicit close, not on minimize.
                    GalleryActivityNew.popupCount--;
                    windowManager.removeView(popupView);
                    appContext = null;

                    showInterstitialAd();
                    stopSelf();


                } catch (Exception e) {
                }
            }
        });

        // Static flags read by GalleryActivityNew; the cross button later sets useSecondPopup back
        // to true.
        GalleryActivityNew.useSecondPopup = false;
        GalleryActivityNew.useSecondPopup = false;
        GalleryActivityNew.useThirdPopup = true;

        // Feeds each touch to the pinch and tap detectors, then drags the window. lp is the same
        // object as popupLayoutParams, so a move starts from whatever position the other methods
        // last set.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            WindowManager.LayoutParams lp = popupLayoutParams;
            double origX;
            double origY;
            double startRawX;
            double startRawY;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:


                        origX = lp.x;
                        origY = lp.y;
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();

                        break;

                    case MotionEvent.ACTION_MOVE:

                        // New offset is the window's offset at touch-down plus the finger's travel
                        // in raw screen pixels.
                        lp.x = (int) (origX + (event.getRawX() - startRawX));
                        lp.y = (int) (origY + (event.getRawY() - startRawY));

                        // Offsets from the centre are capped at half the screen on each axis.
                        // Fullscreen uses the landscape axes; the popup uses the long side
                        // vertically. For a 1920x1080 display the popup is capped at y plus or
                        // minus 960 and x plus or minus 540.
                        if (isFullscreen) {

                            if (lp.y > (screenHeight / 2)) {
                                lp.y = (screenHeight / 2);
                            }

                            if (lp.y < (-(screenHeight / 2))) {
                                lp.y = (-(screenHeight / 2));
                            }

                            if (lp.x > screenWidth / 2) {
                                lp.x = screenWidth / 2;
                            }

                            if (lp.x < (-(screenWidth / 2))) {
                                lp.x = (-(screenWidth / 2));
                            }


                        } else {

                            if (lp.y > (screenWidth / 2)) {
                                lp.y = (screenWidth / 2);
                            }

                            if (lp.y < (-(screenWidth / 2))) {
                                lp.y = (-(screenWidth / 2));
                            }

                            if (lp.x > screenHeight / 2) {
                                lp.x = screenHeight / 2;
                            }

                            if (lp.x < (-(screenHeight / 2))) {
                                lp.x = (-(screenHeight / 2));
                            }


                        }

                        windowManager.updateViewLayout(popupView, lp);


                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        try {
            // Exceptions from adding the window are ignored; the restore path in onStartCommand
            // adds it again after a minimize removed it.
            windowManager.addView(popupView, popupLayoutParams);
        }
        catch (Exception e){

        }

    }

    /**
     * The first refresh runs 100 ms later, and updateRunnable keeps itself going from there.
     */
    public void startProgressUpdates() {

        handler.postDelayed(updateRunnable, 100);

    }

    /**
     * Posts an ongoing notification under notificationId (2) naming the current file; tapping it
     * opens StartService2, and FLAG_UPDATE_CURRENT reuses the pending intent. currentVideoPath
     * must be non-null, since new File(null) throws.
     */
    protected Notification createNotification(int i) {
        this.activeNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Video Popup Player")
                .setContentText(new File(currentVideoPath).getName())
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(
                        PendingIntent.getActivity(this, this.notificationId,
                                new Intent(this, StartService2.class),
                                PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true)
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.notification).build();
        this.activeNotification.flags = this.activeNotification.flags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(
                this.notificationId, this.activeNotification);
        return this.activeNotification;

    }

    /**
     * Moves the service's foreground notification to the given id with the current file name;
     * background audio calls it with 22.
     */
    protected Notification startForegroundNotification(final int id) {
        final Intent intent = new Intent(this, StartService2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activeNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Video Popup Player")
                .setContentText(new File(currentVideoPath).getName())
                .setTicker("Notification!").setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, 5, intent, 0))
                .setOngoing(true).setAutoCancel(false)
                .setSmallIcon(R.drawable.notification).build();
        startForeground(id, this.activeNotification);
        return this.activeNotification;
    }

    /**
     * Clears any subtitle left from the previous video, schedules the controls to hide after 20 s,
     * then loads the video. A restore reattaches the popup if background audio was playing and
     * resumes at savedPosition; other starts take the path from the gallery or from MainActivity.
     */
    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (subtitleView != null) {

            subtitleView.setText("");
            subtitleView.setVisibility(View.GONE);
            subtitleView.setPlayer(null);
        }

        mode = intent.getStringExtra("mode");

        try {
            hideHandler.postDelayed(hideControlsRunnable, 20000);
        } catch (Exception e) {
        }


        try {

            if (playState == 400 ) {


                // Background audio was running, so its position replaces savedPosition before the
                // player is stopped and released.
                if (wasPlaying == true ) {

                    try {
                        windowManager.addView(popupView, popupLayoutParams);
                    } catch (WindowManager.BadTokenException e) {
                    }

                    savedPosition = audioPlayer.getCurrentPosition();
                    audioPlayer.stop();
                    audioPlayer.release();

                    if (isMuted == true) {

                        volumeButton.setBackgroundResource(R.drawable.volume_icon);
                        isMuted = false;
                    }
                    if (isFullscreen) {

                        restoreWindowSize();
                    }

                }
                videoView.setVideoURI(Uri.parse(currentVideoPath));
                videoView.seekTo(savedPosition);
                playButton.setBackgroundResource(R.drawable.pause_1);
                videoView.start();
                startProgressUpdates();

            } else {

                if (mode.equals("popup")) {
                    String videoPath = GalleryActivityNew.selectedVideoPath;
                    currentVideoPath = videoPath;
                    lastVideoPath = videoPath;
                    videoView.setVideoURI(Uri.parse(videoPath));


                } else {

                    // Continues playback handed over from MainActivity: takes its path and repeat
                    // mode here, and its current position in the second block below.
                    String videoPath = MainActivity.currentVideoPath;
                    currentVideoPath = videoPath;
                    lastVideoPath = videoPath;
                    repeatCounter = intent.getIntExtra("repeatCounter", 0);

                    videoView.setVideoURI(Uri.parse(videoPath));

                }
            }

        } catch (Exception e) {
        }

        try {

            // A restore ends by moving playState off 400, so the next start loads a fresh video.
            if (playState == 400) {


                if (stopAudioPending != null && stopAudioPending == true) {
                    wasPlaying = appSettings.isNotificationPlayerEnabled();
                    stopAudioPending = false;
                }

                playState = 3;

            } else {

                if (mode.equals("popup")) {
                    videoView.start();
                    seekBar.setProgress(0);
                    seekBar.setMax(100);
                    startProgressUpdates();


                } else {
                    videoView.seekTo(MainActivity.videoView.getCurrentPosition());
                    videoView.start();
                    seekBar.setProgress(0);
                    seekBar.setMax(100);
                    startProgressUpdates();

                }
            }

        } catch (Exception e) {

        }

        // Info events trigger onInfo, which builds the embedded subtitle track list; the listener
        // is only set from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            videoView.setOnInfoListener(this);

        }

        // Each start plays at full volume, as the listener below sets it.
        isMuted = false;
        // Kept in preparedListener so the volume button's listener can run it first. It attaches
        // the embedded subtitle listener and the .srt file, resizes the window from the video
        // size, resets the volume and shows the controls.
        videoView.setOnPreparedListener(preparedListener = new OnPreparedListener() {

            @Override
            public void onPrepared(final MediaPlayer mp) {


                if (subtitlesEnabled) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        attachSubtitleListener(mp);
                    }

                }


                //****************************************** Subtitle Code********************************************************************
                if (subtitlesOn) {
                    if (currentVideoPath != null) {

                        // The .srt must sit beside the video with the same base name; when it is
                        // missing the view is hidden and given a null source.
                        if (AppUtils.fileExists(subtitlePathFor(currentVideoPath))) {
                            subtitleView.setVisibility(View.VISIBLE);
                            subtitleView.setPlayer(mp);
                            subtitleView.setSubtitleSource(subtitlePathFor(currentVideoPath), "application/x-subrip");
                        } else {
                            subtitleView.setText("");
                            subtitleView.setVisibility(View.GONE);
                            subtitleView.setPlayer(mp);
                            subtitleView.setSubtitleSource(null, "application/x-subrip");

                        }
                    }


                }


                //****************************************** Subtitle Code********************************************************************

                videoHeight = mp.getVideoHeight();
                videoWidth = mp.getVideoWidth();
                aspectRatio = (float)videoWidth / videoHeight;

                if (isFullscreen) {

                    popupLayoutParams.x = 0;
                    popupLayoutParams.y = 0;
                    popupLayoutParams.gravity = Gravity.CENTER;
                    popupLayoutParams.height = screenHeight;
                    popupLayoutParams.width = (int) (popupLayoutParams.height * aspectRatio);


                    if (popupLayoutParams.width > screenWidth) {
                        popupLayoutParams.width = screenWidth;
                        popupLayoutParams.height = (int) (popupLayoutParams.width / aspectRatio);
                    }

                    videoView.setVideoSize(popupLayoutParams.width, popupLayoutParams.height);
                    fullscreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
                    windowManager.updateViewLayout(popupView, popupLayoutParams);

                } else {

                    // A taller-than-wide video gets the portrait popup width and a wide one the
                    // landscape width, with height from the aspect ratio: a 1280x720 video with a
                    // 600 px width gives 337 px.
                    if (videoHeight > videoWidth) {
                        popupLayoutParams.width = dpToPx(AppUtils.portraitPopupWidthDp);
                        popupLayoutParams.height = (int) (popupLayoutParams.width / aspectRatio);
                        videoView.setVideoSize(popupLayoutParams.width, popupLayoutParams.height);
                        windowManager.updateViewLayout(popupView, popupLayoutParams);

                    } else {
                        popupLayoutParams.width = dpToPx(AppUtils.landscapePopupWidthDp);
                        popupLayoutParams.height = (int) (popupLayoutParams.width / aspectRatio);
                        videoView.setVideoSize(popupLayoutParams.width, popupLayoutParams.height);
                        windowManager.updateViewLayout(popupView, popupLayoutParams);

                    }
                }


                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                mp.setVolume(100, 100);
                bottomLayout.setVisibility(View.VISIBLE);
                controlsLayout.setVisibility(View.VISIBLE);

            }
        });

        updateRepeatIcon();
        return START_NOT_STICKY;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        // Pauses the periodic refresh so it does not move the thumb while the user drags it.
        handler.removeCallbacks(updateRunnable);
    }

    /**
     * Seeks only once the drag ends: the 0–100 progress and the duration go through
     * progressToTimer, and the refresh restarts after the seek.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {

        handler.removeCallbacks(updateRunnable);
        int finalTime = videoView.getDuration();
        int currentPosition = timeFormatter.progressToTimer(seekbar.getProgress(), finalTime);
        videoView.seekTo(currentPosition);
        startProgressUpdates();
    }

    /**
     * Scales dp by the display density and adds 0.5 so the cast rounds to nearest: 300 dp at
     * density 2.0 gives 600.5, then 600.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + 0.5F);
        return px;
    }

    /**
     * Hides both rows only when both are showing; if either is hidden, both are shown.
     */
    public void toggleControls() {

        if (controlsLayout.isShown() && bottomLayout.isShown()) {

            controlsLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {

            controlsLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            controlsLayout.invalidate();
            bottomLayout.invalidate();
        }

    }

    /**
     * Resizes the popup while the user pinches. The size is seeded from the video view in
     * onScaleBegin and multiplied by each event's scale factor, which is relative to the previous
     * event, so 600x338 with factor 1.1 becomes 660x371.
     */
    class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private int startHeight;
        private int startWidth;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            startWidth = (int) (startWidth * detector.getScaleFactor());
            startHeight = (int) (startHeight * detector.getScaleFactor());

            // Hide the controls while the user is zooming.
            bottomLayout.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.GONE);




            // Growth is applied only above the standard popup width for the video's orientation
            // and below screenWidth in height; outside those bounds the running size still changes
            // but the window stays as it is.
            if (videoHeight > videoWidth) {


                // new width and height
                if (startWidth > dpToPx(AppUtils.portraitPopupWidthDp) && startHeight < screenWidth) {
                    popupLayoutParams.width = startWidth;
                    popupLayoutParams.height = startHeight;
                    videoView.setVideoSize(popupLayoutParams.width, popupLayoutParams.height);
                    
                    // Resize the container (videoFrame) to the new size as well
                    videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(
                        popupLayoutParams.width, 
                        popupLayoutParams.height
                    ));
                    
                    videoFrame.requestLayout();
                    videoFrame.invalidate();
                    
                    windowManager.updateViewLayout(popupView, popupLayoutParams);

                }
            } else {
                if (startWidth > dpToPx(AppUtils.landscapePopupWidthDp) && startHeight < screenWidth) {
                    popupLayoutParams.width = startWidth;
                    popupLayoutParams.height = startHeight;
                    videoView.setVideoSize(popupLayoutParams.width, popupLayoutParams.height);
                    
                    // Resize the container (videoFrame) to the new size as well
                    videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(
                        popupLayoutParams.width, 
                        popupLayoutParams.height
                    ));
                    
                    videoFrame.requestLayout();
                    videoFrame.invalidate();
                    
                    windowManager.updateViewLayout(popupView, popupLayoutParams);

                }
            }
            return true;

        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {


            videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            bottomLayout.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.GONE);
            // Restarts the running size from the current view size, so each pinch scales from
            // where the last one left off.
            startWidth = videoView.getWidth();
            startHeight = videoView.getHeight();

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    /**
     * A confirmed single tap, one not followed by a second tap, toggles the controls and restarts
     * the 20 s auto-hide.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {


            hideHandler.removeCallbacks(hideControlsRunnable);
            hideHandler.postDelayed(hideControlsRunnable, 20000);
            toggleControls();
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {

            return super.onDoubleTapEvent(e);
        }

    }

    // Mute state (true = muted)
    public boolean isMuted;

    // This listens for the 'Home' button
    private void initHomeWatcher() {
        // Home shrinks a fullscreen popup back to normal size, and cancels a pending wait for
        // landscape, unless the session is minimized.
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(new HomeListener() {
            @Override
            public void onHomePressed() {
                // Scale back down to the standard popup size unless the popup is minimized
                if (playState != 300) {
                    restoreWindowSize();
                }
            }

            @Override
            public void onHomeLongPressed() {

            }
        });
        homeWatcher.startWatch();
    }



    /**
     * From fullscreen, the window is recentred and returned to the standard width for the video's
     * orientation, with height from the aspect ratio. Otherwise, such as when Home is pressed
     * while waiting for landscape, the dimmed buttons are re-enabled and the polling thread is
     * told to stop.
     */
    @SuppressLint("NewApi")
    public void restoreWindowSize() {



        if (isFullscreen) {

            isFullscreen = false;
            overlayView.hide();
            videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            fullscreenButton.setBackgroundResource(R.drawable.screen_zoomin_popup);

            if (videoHeight > videoWidth) {
                popupLayoutParams.x = 0;
                popupLayoutParams.y = 0;
                popupLayoutParams.gravity = Gravity.CENTER;
                popupLayoutParams.width = dpToPx(AppUtils.portraitPopupWidthDp);
                popupLayoutParams.height = (int) (popupLayoutParams.width / aspectRatio);
                videoView.setVideoSize(popupLayoutParams.width, popupLayoutParams.height);

                try {
                    // updateViewLayout throws IllegalArgumentException when the view is not
                    // attached, as after a minimize, and that case is ignored.
                    windowManager.updateViewLayout(popupView, popupLayoutParams);
                } catch (IllegalArgumentException e) {
                }
            } else {
                popupLayoutParams.x = 0;
                popupLayoutParams.y = 0;
                popupLayoutParams.gravity = Gravity.CENTER;
                popupLayoutParams.width = dpToPx(AppUtils.landscapePopupWidthDp);
                popupLayoutParams.height = (int) (popupLayoutParams.width / aspectRatio);
                videoView.setVideoSize(popupLayoutParams.width, popupLayoutParams.height);

                try {
                    windowManager.updateViewLayout(popupView, popupLayoutParams);
                } catch (IllegalArgumentException e) {

                }
            }


        }else{

            fullscreenButton.setClickable(true);
            appButton.setClickable(true);
            minimizeButton.setClickable(true);
            backwardButton.setClickable(true);
            forwardButton.setClickable(true);
            playButton.setClickable(true);
            repeatButton.setClickable(true);
            volumeButton.setClickable(true);
            crossButton.setClickable(true);
            fullscreenButton.setAlpha(1f);
            appButton.setAlpha(1f);
            minimizeButton.setAlpha(1f);
            backwardButton.setAlpha(1f);
            forwardButton.setAlpha(1f);
            playButton.setAlpha(1f);
            repeatButton.setAlpha(1f);
            volumeButton.setAlpha(1f);
            crossButton.setAlpha(1f);
            if(fullscreenThread!=null && fullscreenThread.isAlive()){

                keepRunning=false;
            }
        }

    }

    protected void startAudioPlayback() {
        // The player is prepared synchronously, and any errors are only logged. If preparing
        // fails, the player is not started and the else branch below handles the failure.
        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.setDataSource(currentVideoPath);
            audioPlayer.prepare();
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

        // If the source started, mute is reapplied and the sound is paused again when the video
        // was paused at minimize time. A completion listener then follows repeatCounter like the
        // video's; mode 0 just lets the audio end.
        if (audioPlayer.isPlaying()) {

            try {
                if (isMuted == true) {
                    audioPlayer.setVolume(0.0f, 0.0f);
                }


                if (!videoView.isPlaying()) {

                    audioPlayer.pause();

                }
            } catch (Exception e) {
            }

            startForegroundNotification(22);

            Toast.makeText(getApplicationContext(),
                    "You can reopen the Popup From Notifications",
                    Toast.LENGTH_LONG).show();

            audioPlayer.setOnCompletionListener(new OnCompletionListener() {


                @Override
                public void onCompletion(MediaPlayer arg0) {


                    if (repeatCounter == 2) {


                        if (currentIndex < GalleryAdapter.items.size() - 1) {
                            Log.e("GridViewAds", "flag==" + GalleryAdapter.items.get(currentIndex + 1).isVideo() + "and position==" + currentIndex + "" + 1);

                            if (!GalleryAdapter.items.get(currentIndex + 1).isVideo()) {

                                playAudioAt(currentIndex + 1);

                            } else {

                                if (currentIndex < GalleryAdapter.items.size() - 2) {

                                    playAudioAt(currentIndex + 2);
                                } else {

                                    playAudioAt(0);
                                }
                            }

                        } else {
                            playAudioAt(0);
                        }


                    } else if (repeatCounter == 1) {

                        playAudioAt(currentIndex);
                    }


                }
            });

        } else {

            // The flag keeps the call listener away from this player and reloads wasPlaying on the
            // next restore.
            stopAudioPending = true;
            audioPlayer.release();
            createNotification(1);
            Toast.makeText(getApplicationContext(),
                    "Audio Format Not Supported in background for this video.",
                    Toast.LENGTH_LONG).show();
            appContext = null;
            stopSelf();

        }
    }

    /**
     * Swaps the extension for .srt: "/sdcard/movies/clip.mp4" becomes "/sdcard/movies/clip.srt".
     * The path must contain a '.', since substring(0, -1) throws.
     */
    protected String subtitlePathFor(final String videoPath) {
        return videoPath.substring(0, videoPath.lastIndexOf(".")) + ".srt";
    }


    /**
     * Shows each timed-text cue in subtitleText; a cue with no text clears it, and a null cue
     * leaves the last text in place.
     */
    @SuppressLint("NewApi")
    protected void attachSubtitleListener(final MediaPlayer mediaPlayer) {
        mediaPlayer.setOnTimedTextListener(new OnTimedTextListener() {

            @Override
            public void onTimedText(MediaPlayer arg0, TimedText timedText) {
                if (timedText != null) {
                    if (timedText.getText() != null) {
                        subtitleText.setText(timedText.getText());
                    } else {
                        subtitleText.setText("");
                    }
                }
            }
        });
    }






    /**
     * When embedded subtitles are on, rebuilds the track list on every info event and selects the
     * first timed-text track. For tracks [video, audio, text, text] the count reaches 2, so i=2
     * goes to row 1 as "Track 1" and i=3 to row 2; selectedTrack becomes 2. Returns true so the
     * event counts as handled.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int arg1, int arg2) {

        if (subtitlesEnabled) {
            this.subtitlePlayer = mediaPlayer;
            TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
            if (!trackNames.isEmpty()) {
                trackNames.clear();
            }
            selectedTrack = 0;
            trackNames.add(0, "Disable");
            this.subtitleTrackCount = 0;
            boolean selectFirst = true;
            for (int i = 0; i < trackInfo.length; i++) {
                if (trackInfo[i].getTrackType() == 2) {
                    this.subtitleTrackCount = this.subtitleTrackCount + 1;
                }
                if (trackInfo[i].getTrackType() == 5) {
                }
                if (trackInfo[i].getTrackType() == 4) {
                }
                if (trackInfo[i].getTrackType() == 3) {
                    // Row index is i minus (count minus 1); insertion needs that index to be at
                    // most the current list size, which holds when the video and audio tracks come
                    // before the text tracks.
                    trackNames.add(i - (this.subtitleTrackCount - 1), "Track " + (i - (this.subtitleTrackCount - 1)) + " - [" + trackInfo[i].getLanguage() + "]");
                    if (selectFirst) {
                        mediaPlayer.selectTrack(i);
                        selectedTrack = i;
                        selectFirst = false;
                    }
                }
                if (trackInfo[i].getTrackType() == 0) {
                }
                if (trackInfo[i].getTrackType() == 1) {
                    this.subtitleTrackCount = this.subtitleTrackCount + 1;
                }
            }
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

    /**
     * Offers trackNames as a single choice. With the example from onInfo, selectedTrack 2 and
     * count 2 preselect row 1, and picking row 2 selects track 3. Row 0 only hides subtitleText
     * and leaves the selected track unchanged.
     */
    @SuppressLint("InlinedApi")
    protected void showSubtitleTrackDialog() {
        Builder builder = new Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        builder.setTitle("Subtitle track");
        String[] trackList = new String[this.trackNames.size()];
        this.trackNames.toArray(trackList);
        builder.setSingleChoiceItems(trackList, this.selectedTrack - (this.subtitleTrackCount - 1), new OnClickListener() {

            @SuppressLint({"NewApi"})
            public void onClick(DialogInterface dialogInterface, int i) {

                selectedTrack = (subtitleTrackCount - 1) + i;
                if (i == 0) {
                    subtitleText.setVisibility(View.GONE);
                } else {
                    subtitleText.setVisibility(View.VISIBLE);
                    subtitlePlayer.selectTrack((subtitleTrackCount - 1) + i);
                }
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // TYPE_SYSTEM_ALERT lets the dialog show from a service without an activity.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Resetting playerState to 1 keeps the backward button from reapplying the error listener's
     * one-step correction.
     */
    private void playVideoAt(int index) {
        // index must be valid in items. Callers already adjust it to skip ads.
        currentVideoUri = GalleryAdapter.items.get(index).path;
        currentIndex = index;
        playerState = 1;
        Uri uri = Uri.parse(currentVideoUri);
        currentVideoPath = currentVideoUri;
        videoView.setVideoURI(uri);
        seekBar.setProgress(0);
        seekBar.setMax(100);
        videoView.start();
        startProgressUpdates();
        playButton.setBackgroundResource(R.drawable.pause_1);
    }

    /**
     * Switches background audio to another item and, unlike startAudioPlayback, starts it from the
     * beginning. On failure it posts the notification, shows a toast and stops the service.
     */
    private void playAudioAt(int index) {
        currentVideoUri = GalleryAdapter.items.get(index).path;
        currentIndex = index;
        currentVideoPath = currentVideoUri;
        try {
            // The same player is reused, so it is reset after completion before setDataSource.
            audioPlayer.reset();
            audioPlayer.setDataSource(currentVideoPath);
            audioPlayer.prepare();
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


        if (audioPlayer.isPlaying()) {

            try {
                if (isMuted == true) {
                    audioPlayer.setVolume(0.0f, 0.0f);
                }

            } catch (Exception e) {
            }

            startForegroundNotification(22);

        } else {

            stopAudioPending = true;
            createNotification(1);
            Toast.makeText(getApplicationContext(),
                    "Audio Format Not Supported in background for this video.",
                    Toast.LENGTH_LONG).show();
            appContext = null;
            stopSelf();

        }

    }

    /**
     * Rotates 0 to 1 to 2 and back to 0; any other value stays unchanged.
     */
    private void cycleRepeatMode() {
        if (repeatCounter == 0) {
            repeatCounter = 1;
        } else if (repeatCounter == 1) {
            repeatCounter = 2;
        } else if (repeatCounter == 2) {
            repeatCounter = 0;
        }

        Log.e("DefaultServ", "repeatCounter==" + repeatCounter);
    }
    private void updateRepeatIcon() {
        if (repeatCounter == 0) {
            repeatButton.setBackgroundResource(R.drawable.popup_pause_one);
        } else if (repeatCounter == 1) {
            repeatButton.setBackgroundResource(R.drawable.popup_reapeat_one);
        } else if (repeatCounter == 2) {
            repeatButton.setBackgroundResource(R.drawable.popup_reapeat_list);
        }
    }

    /**
     * Shown when the overlay permission is missing; the positive button is labelled "Cancel" and
     * dismisses, the negative button calls openSettings, and back cannot dismiss it.
     */
    public void showPermissionDialog(Context context, String title, CharSequence message) {
        Builder builder = new Builder(
                new ContextThemeWrapper(context, R.style.MyAlertDialogStyle));

        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton("Cancel", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.setNegativeButton("Open Settings", new OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                openSettings();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    public void openSettings() {
    }

    /**
     * Builds the interstitial with a unit id looked up through AdManager and SecureEnvironment;
     * after each close another ad is requested, so one is ready for the next show.
     */
    private InterstitialAd createAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdManager.getStoredValue(appContext, SecureEnvironment.getString("admob_inter")));
        interstitialAd.setAdListener(new InterstitialListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        return interstitialAd;
    }

    private void loadAd() {

        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows an ad only when AdManager.approved is set and one has finished loading; otherwise
     * nothing happens.
     */
    private void showInterstitialAd() {

        if (AdManager.approved) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }


}
