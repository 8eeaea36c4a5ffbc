/*
 * A floating-window video player that runs as a service. onCreate inflates the popup, wires its
 * controls and gestures, and adds it over other apps. onStartCommand chooses what to play: after a
 * reopen (launchState 200) it resumes from savedPosition and the minimised audio player, otherwise
 * it starts from the gallery or from MainActivity's video. minimise and close both remove the
 * window and stop the service. Static fields carry the path, index, position and audio player
 * across to the next instance and to GalleryActivityNew.
 */
package com.quameto.VAO_service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.VAO_customgallary.gallery.GalleryActivityNew;
import com.quameto.VAO_player.MainActivity;
import com.quameto.VAO_player.VodView;
import com.quameto.VAO_popupvideo.SubtitleView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.GalleryAdapter;
import unnamed.InputSettings;
import unnamed.OverlayView;
import unnamed.TimeFormatter;
import video.art.official.videopopupplayer.R;

/**
 * The first of the multiple popups: plays the chosen video in a floating window, and holds the
 * first popup slot while it is open.
 */
public class serv extends Service implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnTimedTextListener {
    /** The path this popup plays; null once it is closed. */
    public static String currentVideoPath;
    /**
     * Set to the window width after each prepare and reset to 0 by close.
     */
    public static int popupWidth;
    /** 100 while minimised to its notification; StartService sets 200 to reopen it. */
    public static int launchState;
    /** 0 stops at the end of a video, 1 repeats it, 2 goes on through the folder. */
    public static int repeatCounter;
    /**
     * Static so the position saved by minimise survives stopSelf and is used when the popup is
     * reopened.
     */
    private static int savedPosition;
    /** The position of the playing video in the gallery's list. */
    private static int currentIndex;
    /**
     * Plays the sound while the popup is minimised. It is static so the reopened instance can read
     * its position and release it.
     */
    private static MediaPlayer audioPlayer;
    /**
     * Used as the notification id for notify and cancel, and as the PendingIntent request code.
     */
    private final int notificationId = 6;
    private final TimeFormatter timeFormatter = new TimeFormatter();
    private final Handler handler = new Handler();
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private View popupView;
    private VodView videoView;
    private Button playButton;
    private Button repeatButton;
    private Button volumeButton;
    private Button fullscreenButton;
    private SeekBar seekBar;
    private TextView currentPositionText;
    private TextView maxPositionText;
    private SubtitleView subtitleView;
    private TextView subtitleText;
    private Button subtitleButton;
    /** "Disable", then the video's timed-text tracks. */
    private final ArrayList<String> trackNames = new ArrayList<String>();
    /** The video and audio tracks, which the track list's positions leave out. */
    private int subtitleTrackCount;
    /** The player's index of the selected timed-text track; 0 when there is none. */
    private int selectedTrack;
    /**
     * The player last seen by onInfo; the track dialog selects tracks on it.
     */
    private MediaPlayer subtitlePlayer;
    private boolean timedTextEnabled;
    private OverlayView overlayView;
    /**
     * Kept so that mute toggles made after preparation reach the player.
     */
    private MediaPlayer preparedPlayer;
    private boolean muted;
    boolean fullscreen;
    /**
     * Written on the main thread and polled by the thread in waitForLandscape, so it must be
     * volatile.
     */
    private volatile boolean waitingForLandscape;
    /**
     * A 16:9 shape used for sizing until a prepared video reports positive dimensions.
     */
    private int videoWidth = 16;
    private int videoHeight = 9;
    /**
     * Refreshes the time labels and the 0–100 seek bar from the video, then re-posts itself every
     * 100 ms.
     */
    private final Runnable updateRunnable = new Runnable() {
        public void run() {
            long duration = videoView.getDuration();
            long position = videoView.getCurrentPosition();
            currentPositionText.setText(timeFormatter.formatTime(position));
            maxPositionText.setText(timeFormatter.formatTime(duration));
            seekBar.setProgress(timeFormatter.getProgressPercentage(position, duration));
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Not focusable, so the overlay does not take key input from the app underneath.
        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowParams.gravity = Gravity.CENTER;
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_xml, null);
        overlayView = new OverlayView(this);
        videoView = (VodView) popupView.findViewById(R.id.videoView);
        playButton = (Button) popupView.findViewById(R.id.play_btn);
        repeatButton = (Button) popupView.findViewById(R.id.suffle_btn);
        volumeButton = (Button) popupView.findViewById(R.id.popup_btn);
        fullscreenButton = (Button) popupView.findViewById(R.id.fullscreenplayer);
        seekBar = (SeekBar) popupView.findViewById(R.id.mplayer_seekbar);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        currentPositionText = (TextView) popupView.findViewById(R.id.mplayer_curpos);
        maxPositionText = (TextView) popupView.findViewById(R.id.mplayer_maxpos);
        subtitleView = (SubtitleView) popupView.findViewById(R.id.subs_box);
        subtitleText = (TextView) popupView.findViewById(R.id.SubtitleTextView);
        subtitleButton = (Button) popupView.findViewById(R.id.subtitle_btn);
        // Read once, so changing the setting affects only popups created later.
        timedTextEnabled = AppSettings.getInstance(this).isTimedTextEnabled();
        if (timedTextEnabled) {
            videoView.setOnInfoListener(this);
        }
        subtitleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSubtitleTrackDialog();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                videoView.togglePlayback(playButton);
            }
        });
        popupView.findViewById(R.id.forword_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Steps forward, wrapping to index 0 after the last item of the gallery list.
                if (currentIndex < GalleryAdapter.items.size() - 1) {
                    playVideoAt(currentIndex + 1);
                } else {
                    Toast.makeText(serv.this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                    playVideoAt(0);
                }
            }
        });
        popupView.findViewById(R.id.backword_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Steps back, wrapping to the last item before index 0.
                if (currentIndex > 0) {
                    playVideoAt(currentIndex - 1);
                } else {
                    Toast.makeText(serv.this, "Last Video of Folder", Toast.LENGTH_SHORT).show();
                    playVideoAt(GalleryAdapter.items.size() - 1);
                }
            }
        });
        repeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                repeatCounter = (repeatCounter + 1) % 3;
                showRepeatMode();
            }
        });
        volumeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                muted = !muted;
                applyVolume();
            }
        });
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // While full screen, or while still waiting for landscape, the button restores the
                // base size; otherwise it starts the wait for landscape.
                if (fullscreen || waitingForLandscape) {
                    restoreWindowSize();
                } else {
                    waitForLandscape();
                }
            }
        });
        popupView.findViewById(R.id.app).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputSettings settings = InputSettings.getInstance(serv.this);
                startActivity(new Intent(serv.this, GalleryActivityNew.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("flag", settings.getPlayMode()).putExtra("inputType", settings.getMediaType())
                        .putExtra("fullscreenmode", "popumode"));
            }
        });
        popupView.findViewById(R.id.minimize).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                minimise();
            }
        });
        popupView.findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                close();
            }
        });
        final ScaleGestureDetector pinch = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales the current width by the pinch factor and accepts it only outside full
                // screen and between the base width and the screen width. The height follows the
                // video's shape. For example, 400 px × 1.2 = 480 px wide, and at 16:9 that is
                // 480*9/16 = 270 px high.
                int width = (int) (windowParams.width * detector.getScaleFactor());
                if (!fullscreen && width >= baseWidth() && width <= getResources().getDisplayMetrics().widthPixels) {
                    setWindowSize(width, width * videoHeight / videoWidth);
                }
                return true;
            }
        });
        popupView.setOnTouchListener(new View.OnTouchListener() {
            float startX, startY;
            int startParamsX, startParamsY;

            public boolean onTouch(View v, MotionEvent event) {
                pinch.onTouchEvent(event);
                // Raw screen coordinates are used because the window itself moves under the
                // finger. The new position is the starting window position plus the finger's
                // offset from its ACTION_DOWN point.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getRawX();
                    startY = event.getRawY();
                    startParamsX = windowParams.x;
                    startParamsY = windowParams.y;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    windowParams.x = startParamsX + (int) (event.getRawX() - startX);
                    windowParams.y = startParamsY + (int) (event.getRawY() - startY);
                    windowManager.updateViewLayout(popupView, windowParams);
                }
                // Returning false leaves the event to the view's own handling as well.
                return false;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Applied on each prepare because a new video gets a new player, which starts at
                // full volume.
                preparedPlayer = mp;
                applyVolume();
                if (timedTextEnabled) {
                    mp.setOnTimedTextListener(serv.this);
                }
                if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                }
                // Keeps full-screen size across video changes; otherwise the window is resized to
                // the base width in the new video's shape.
                if (fullscreen) {
                    fillScreen();
                } else {
                    setWindowSize(baseWidth(), baseWidth() * videoHeight / videoWidth);
                }
                popupWidth = windowParams.width;
                // Swaps the extension for "srt", so "/v/clip.mp4" becomes "/v/clip.srt". A path
                // with no dot becomes just "srt".
                String srt = currentVideoPath.substring(0, currentVideoPath.lastIndexOf('.') + 1) + "srt";
                boolean showSrt = AppSettings.getInstance(serv.this).isSubtitleFileEnabled() && AppUtils.fileExists(srt);
                subtitleView.setText("");
                subtitleView.setVisibility(showSrt ? View.VISIBLE : View.GONE);
                subtitleView.setSubtitleSource(showSrt ? srt : null, "application/x-subrip");
                subtitleView.setPlayer(showSrt ? mp : null);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // 2 moves to the next video, wrapping to 0; 1 replays the same index; 0 only shows
                // the play icon.
                if (repeatCounter == 2) {
                    playVideoAt(currentIndex < GalleryAdapter.items.size() - 1 ? currentIndex + 1 : 0);
                } else if (repeatCounter == 1) {
                    playVideoAt(currentIndex);
                } else {
                    playButton.setBackgroundResource(R.drawable.play_1);
                }
            }
        });
        // Added only after all listeners are set, so the window never shows unwired controls.
        windowManager.addView(popupView, windowParams);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reopen path: take the position from the background audio player, release it and remove
        // the notification. currentVideoPath and currentIndex keep the values from before
        // minimising.
        if (launchState == 200) {
            if (audioPlayer != null) {
                savedPosition = audioPlayer.getCurrentPosition();
                audioPlayer.release();
                audioPlayer = null;
            }
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notificationId);
            launchState = 0;
        } else {
            savedPosition = 0;
            currentIndex = GalleryAdapter.selectedPosition;
            // A "popup" start plays the gallery's selection from the beginning. Any other mode
            // continues MainActivity's video at its current position and with its repeat mode.
            if ("popup".equals(intent.getStringExtra("mode"))) {
                currentVideoPath = GalleryActivityNew.selectedVideoPath;
            } else {
                currentVideoPath = MainActivity.currentVideoPath;
                savedPosition = MainActivity.videoView.getCurrentPosition();
                repeatCounter = intent.getIntExtra("repeatCounter", 0);
            }
            // Marks the first popup slot as taken, so the next popup uses the second; close gives
            // the slot back.
            GalleryActivityNew.useFirstPopup = false;
            GalleryActivityNew.useSecondPopup = true;
        }
        videoView.setVideoURI(Uri.parse(currentVideoPath));
        // Seeks before start so playback begins at the saved point, which is 0 for a fresh popup.
        videoView.seekTo(savedPosition);
        videoView.start();
        playButton.setBackgroundResource(R.drawable.pause_1);
        showRepeatMode();
        handler.post(updateRunnable);
        return START_NOT_STICKY;
    }

    /**
     * Starts the chosen gallery item from its beginning. The index must be within
     * GalleryAdapter.items.
     */
    private void playVideoAt(int index) {
        currentIndex = index;
        currentVideoPath = GalleryAdapter.items.get(index).path;
        videoView.setVideoURI(Uri.parse(currentVideoPath));
        videoView.start();
        playButton.setBackgroundResource(R.drawable.pause_1);
    }

    private void showRepeatMode() {
        repeatButton.setBackgroundResource(repeatCounter == 0 ? R.drawable.popup_pause_one
                : repeatCounter == 1 ? R.drawable.popup_reapeat_one : R.drawable.popup_reapeat_list);
    }

    public void onTimedText(MediaPlayer mp, TimedText text) {
        // A null TimedText leaves the last line shown.
        if (text != null) {
            subtitleText.setText(text.getText() != null ? text.getText() : "");
        }
    }

    /** Lists the video's timed-text tracks and selects the first; the Sub button shows only when there is one. */
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        subtitlePlayer = mp;
        trackNames.clear();
        trackNames.add("Disable");
        selectedTrack = 0;
        subtitleTrackCount = 0;
        MediaPlayer.TrackInfo[] tracks = mp.getTrackInfo();
        // subtitleTrackCount counts the video and audio tracks met so far. Subtracting one less
        // than that count numbers the text tracks from 1 when two such tracks come first. For
        // example, tracks [video, audio, text, text] give "Track 1" at index 2 and "Track 2" at
        // index 3, and index 2 is selected.
        for (int i = 0; i < tracks.length; i++) {
            int type = tracks[i].getTrackType();
            if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO || type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                subtitleTrackCount++;
            } else if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                trackNames.add("Track " + (i - (subtitleTrackCount - 1)) + " - [" + tracks[i].getLanguage() + "]");
                if (selectedTrack == 0) {
                    mp.selectTrack(i);
                    selectedTrack = i;
                }
            }
        }
        subtitleText.setVisibility(selectedTrack != 0 ? View.VISIBLE : View.GONE);
        subtitleButton.setVisibility(selectedTrack != 0 ? View.VISIBLE : View.GONE);
        return true;
    }

    /** The "Subtitle track" choice, over other apps since a service shows it. */
    private void showSubtitleTrackDialog() {
        // The checked item is the selected player index mapped back to a list position. With the
        // example above, index 2 maps to 2 - 1 = 1, which is "Track 1" after "Disable".
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
                .setTitle("Subtitle track")
                .setSingleChoiceItems(trackNames.toArray(new String[0]), selectedTrack - (subtitleTrackCount - 1),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Inverse of the mapping used for the checked item. Choosing
                                // "Disable" (i = 0) only hides the text and selects no track.
                                selectedTrack = (subtitleTrackCount - 1) + i;
                                subtitleText.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                                if (i != 0) {
                                    subtitlePlayer.selectTrack(selectedTrack);
                                }
                                dialogInterface.dismiss();
                            }
                        }).create();
        // A service has no activity window, so the dialog needs a system-alert window type to
        // appear at all.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The icon changes at once; the volume itself can only change once a prepared player exists,
     * and onPrepared calls this again.
     */
    private void applyVolume() {
        volumeButton.setBackgroundResource(muted ? R.drawable.mute_blue_60 : R.drawable.volume_icon);
        if (preparedPlayer != null) {
            preparedPlayer.setVolume(muted ? 0 : 1, muted ? 0 : 1);
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the 100 ms refresh so it does not move the thumb while the user drags it.
        handler.removeCallbacks(updateRunnable);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts the 0–100 progress back to a time in the video. Callbacks are removed before
        // posting, so only one refresh chain runs.
        videoView.seekTo(timeFormatter.progressToTimer(seekBar.getProgress(), videoView.getDuration()));
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    private int baseWidth() {
        // Uses the portrait width when the video is taller than it is wide. The dp value is turned
        // into pixels and rounded; for example, 200 dp at density 2.0 gives 400.
        int widthDp = videoHeight > videoWidth ? AppUtils.portraitPopupWidthDp : AppUtils.landscapePopupWidthDp;
        return (int) (widthDp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setWindowSize(int width, int height) {
        windowParams.width = width;
        windowParams.height = height;
        // The video view is resized along with the window so the picture fills it.
        videoView.setVideoSize(width, height);
        windowManager.updateViewLayout(popupView, windowParams);
    }

    /** Asks for landscape, and fills the screen once the screen has turned. */
    private void waitForLandscape() {
        AppUtils.requestLandscape(this);
        Toast.makeText(this, getString(R.string.LandScapeToPortrait), Toast.LENGTH_LONG).show();
        waitingForLandscape = true;
        // Polls every 100 ms on a background thread. Views are only changed through the handler on
        // the main thread.
        new Thread(new Runnable() {
            public void run() {
                while (waitingForLandscape) {
                    SystemClock.sleep(100);
                    // Checked again after the sleep because restoreWindowSize may have cancelled
                    // the wait in the meantime.
                    if (waitingForLandscape && !AppUtils.isPortrait(getApplicationContext())) {
                        waitingForLandscape = false;
                        handler.post(new Runnable() {
                            public void run() {
                                fullscreen = true;
                                overlayView.show();
                                fillScreen();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /** The largest size of the video's shape that the landscape screen holds. */
    private void fillScreen() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        windowParams.x = 0;
        windowParams.y = 0;
        fullscreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
        // Keeps the video's shape inside the screen. On 1920×1080 a 4:3 video needs 1080*4/3 =
        // 1440 ≤ 1920, so it gets 1440×1080. A 2400×1000 video would need 2592 > 1920, so it gets
        // 1920×800.
        if (screenHeight * videoWidth / videoHeight > screenWidth) {
            setWindowSize(screenWidth, screenWidth * videoHeight / videoWidth);
        } else {
            setWindowSize(screenHeight * videoWidth / videoHeight, screenHeight);
        }
    }

    /** Leaves full screen, or stops waiting for it, at the popup's base size. */
    private void restoreWindowSize() {
        // Clearing the flag also ends the polling thread's loop.
        waitingForLandscape = false;
        if (fullscreen) {
            fullscreen = false;
            overlayView.hide();
            windowParams.x = 0;
            windowParams.y = 0;
            fullscreenButton.setBackgroundResource(R.drawable.screen_zoomin_popup);
            setWindowSize(baseWidth(), baseWidth() * videoHeight / videoWidth);
        }
    }

    /** Leaves a notification that reopens the popup; with the notification player on, the audio goes on. */
    private void minimise() {
        // Full screen is left first so the overlay is hidden before the window goes. The position
        // is saved before the view is removed.
        restoreWindowSize();
        handler.removeCallbacks(updateRunnable);
        subtitleView.setPlayer(null);
        savedPosition = videoView.getCurrentPosition();
        launchState = 100;
        windowManager.removeView(popupView);
        if (AppSettings.getInstance(this).isNotificationPlayerEnabled()) {
            // create returns null if the file cannot be opened, in which case no background sound
            // plays.
            audioPlayer = MediaPlayer.create(this, Uri.parse(currentVideoPath));
            if (audioPlayer != null) {
                audioPlayer.seekTo(savedPosition);
                audioPlayer.start();
            }
        } else {
            Toast.makeText(this, "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
        }
        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle("Video Popup Player")
                .setContentText(new File(currentVideoPath).getName())
                .setContentIntent(PendingIntent.getActivity(this, notificationId,
                        new Intent(this, StartService.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true)
                .setSmallIcon(R.drawable.notification).build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(notificationId, notification);
        // Stops the service but keeps currentVideoPath, currentIndex and savedPosition, which the
        // reopen path in onStartCommand relies on.
        stopSelf();
    }

    private void close() {
        restoreWindowSize();
        handler.removeCallbacks(updateRunnable);
        subtitleView.setPlayer(null);
        // Clearing the path and width and giving back the first popup slot tell GalleryActivityNew
        // that this popup is gone.
        currentVideoPath = null;
        popupWidth = 0;
        GalleryActivityNew.useFirstPopup = true;
        GalleryActivityNew.firstPopupCode = 0;
        GalleryActivityNew.popupCount--;
        windowManager.removeView(popupView);
        stopSelf();
    }
}
