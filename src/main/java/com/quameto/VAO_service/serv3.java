/*
 * Plays a video in a floating overlay window that can be dragged, pinch-resized and expanded to
 * fill a landscape screen, and can hand playback to a background MediaPlayer. onCreate builds the
 * window, its listeners, a phone-call listener and an interstitial ad. onStartCommand loads the
 * video named by GalleryActivityNew or MainActivity according to the "mode" extra, or resumes from
 * the background player when playbackState is 600. Each prepare runs preparedListener, which sizes
 * the window from the video's aspect ratio and attaches subtitles from a sibling .srt file or from
 * embedded timed-text tracks found in onInfo. Next, previous, completion and error handling walk
 * GalleryAdapter.items by currentIndex, while static fields such as playbackState, savedIndex,
 * savedSeekPosition and repeatMode carry state between service instances and other classes.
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
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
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
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.GalleryAdapter;
import unnamed.HomeListener;
import unnamed.HomeWatcher;
import unnamed.InputSettings;
import unnamed.OverlayView;
import unnamed.TimeFormatter;
import unnamed.AdRequest;
import unnamed.InterstitialAd;
import unnamed.InterstitialListener;
import video.art.official.videopopupplayer.R;

/**
 * Started, never bound, since onBind returns null. It is its own OnInfoListener, used for
 * timed-text track discovery from API 17, and its own seek-bar listener, which seeks when the
 * thumb is released.
 */
public class serv3 extends Service implements MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener {
	private View popupView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	/**
	 * Path of the loaded video, shared statically. Notifications take the file name from it and
	 * the background player opens it, so both need it non-null; close and the last-item error path
	 * set it to null.
	 */
	public static String currentVideoPath;
	/**
	 * Set to this service in onCreate and cleared wherever the popup is removed. The fullscreen
	 * handler and the ad unit lookup read it, so the ad is created after it is set.
	 */
	public static Context appContext;
	public static AppSettings appSettings;
	/**
	 * Shared playback phase: minimize sets 500 once the popup is removed, and onStartCommand
	 * treats 600 as a resume from the background player and then sets 3. The call and home
	 * listeners check for 500.
	 */
	public static int playbackState;
	/**
	 * savedIndex, savedSeekPosition and the two saved subtitle flags are written by minimize.
	 * setupPopupView restores the index and flags from them when playbackState is 600, and the
	 * resume path seeks to savedSeekPosition.
	 */
	static int savedIndex = 0;
	public static int savedSeekPosition = 0;
	static boolean savedTimedTextEnabled = false;
	static boolean savedSubtitlesEnabled = false;
	public static String lastPlayedPath = "";
	/**
	 * Set when the background MediaPlayer did not start; while it is set, the call listener leaves
	 * the audio player alone. A resume in state 600 clears it and re-reads resumeAllowed from
	 * settings.
	 */
	static Boolean audioOnlyFallback = false;
	Thread orientationWaitThread;
	protected boolean isDismissed = false;
	/**
	 * Position in GalleryAdapter.items of the playing item; every navigation path reads and
	 * advances it.
	 */
	private int currentIndex = 0;
	/**
	 * 1 normally, 2 right after the error listener skipped forward; playVideoAt resets it to 1.
	 */
	int playbackErrorState = 1;
	/**
	 * True while the popup fills the landscape screen. It chooses the sizing in onPrepared and the
	 * drag limits.
	 */
	boolean isExpanded = false;
	/**
	 * Runs hideControlsTask 20000 ms after onStartCommand or after the last single tap.
	 */
	private Handler controlsHandler = new Handler();
	Runnable hideControlsTask;
	HomeWatcher homeWatcher;
	/**
	 * Id of the notification posted by buildNotification and request code of its PendingIntent.
	 */
	protected int notificationId = 3;
	Button subtitleButton;
	Notification notification;
	protected boolean isPaused = false;
	private boolean isBound = false;
	Button backwardButton;
	Button playButton;
	Button forwardButton;
	Button repeatButton;
	Button fullscreenButton;
	private OverlayView overlayView;
	private ScaleGestureDetector scaleDetector;
	TextView subtitleText;
	int mediaTrackCount = 0;
	String mode = "";
	Button volumeButton;
	private String currentVideoUri = "";
	TimeFormatter timeFormatter;
	/**
	 * 0 stops at the end, 1 replays the current item, and 2 moves on through the list;
	 * cycleRepeatMode steps 0, 1, 2, 0. Because it is static, it survives the service being
	 * recreated.
	 */
	static int repeatMode;
	TextView positionText;
	TextView durationText;
	/**
	 * Current mute state. onStartCommand resets it to false, and the prepared listeners apply it
	 * to each new MediaPlayer.
	 */
	public boolean muted;
	private PhoneStateListener phoneStateListener;
	/**
	 * The listener installed by onStartCommand, kept so the volume button's replacement listener
	 * can call it first.
	 */
	private MediaPlayer.OnPreparedListener preparedListener;
	/**
	 * Set only when a call paused the video, so an idle call state restarts playback the user had
	 * running and not one they paused themselves.
	 */
	private boolean pausedByCall = false;
	/**
	 * Background player created by startBackgroundAudio after minimize; it is released on resume
	 * and in onDestroy.
	 */
	MediaPlayer audioPlayer;
	RelativeLayout topLayout;
	LinearLayout bottomLayout;
	Button closeButton;
	Button minimizeButton;
	Button galleryButton;
	/**
	 * onCreate fills these so that screenWidth is the display's long side and screenHeight the
	 * short side, whatever the orientation. For example, a 1080x1920 portrait display gives
	 * screenWidth 1920 and screenHeight 1080.
	 */
	int screenWidth;
	int screenHeight;
	int videoHeight;
	int videoWidth;
	/**
	 * videoWidth / videoHeight of the last prepared video; window heights are derived from widths
	 * through it.
	 */
	float aspectRatio;
	SubtitleView subtitleView;
	RelativeLayout videoFrame;
	private GestureDetector gestureDetector;
	/**
	 * Labels for the subtitle dialog, rebuilt by onInfo: index 0 is "Disable", and later entries
	 * are timed-text tracks.
	 */
	ArrayList<String> trackLabels = new ArrayList<String>();
	/**
	 * Read by the orientation wait thread and written on the main thread, hence volatile. Clearing
	 * it ends the wait.
	 */
	volatile Boolean keepRunning = true;
	/**
	 * Taken from the notification-player setting. When true, minimize keeps audio playing in the
	 * background instead of stopping the service.
	 */
	boolean resumeAllowed = false;
	SeekBar progressBar;
	/**
	 * MediaPlayer seen by the last onInfo call; the subtitle dialog selects tracks on it.
	 */
	MediaPlayer trackPlayer;
	private Handler progressHandler = new Handler();
	VodView videoView;
	InputSettings inputSettings;
	private Intent galleryIntent;
	private InterstitialAd interstitialAd;
	/**
	 * Refreshes both time labels and the seek bar from the video view, then re-posts itself every
	 * 100 ms until it is removed by a seek-bar touch or by onDestroy.
	 */
	private Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			long duration = videoView.getDuration();
			long position = videoView.getCurrentPosition();
			durationText.setText(timeFormatter.formatTime(duration));
			positionText.setText(timeFormatter.formatTime(position));
			// Progress is a percentage, matching the seek bar's max of 100.
			progressBar.setProgress(timeFormatter.getProgressPercentage(position, duration));
			progressHandler.postDelayed(this, 100);
		}
	};
	int displayMode = 1;
	/**
	 * Index into getTrackInfo() of the selected timed-text track, or 0 when none was selected.
	 */
	int selectedTrackIndex = 0;
	boolean timedTextEnabled = false;
    boolean subtitlesEnabled = false;
    /**
     * Set by the volume button just before it reloads the video, so the next prepare flips the
     * mute state exactly once.
     */
    boolean pendingMuteToggle = false;

	/**
	 * Returning null refuses binding, so the service is driven only through onStartCommand.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Created first because setupPopupView formats the initial times with it.
		timeFormatter = new TimeFormatter();
		appContext = this;
		appSettings = AppSettings.getInstance(this);
		inputSettings = InputSettings.getInstance(this);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Stores landscape dimensions: in portrait, the display's width and height are swapped
		// into screenHeight and screenWidth.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenWidth = wm.getDefaultDisplay().getWidth();
			screenHeight = wm.getDefaultDisplay().getHeight();
		} else {
			screenHeight = wm.getDefaultDisplay().getWidth();
			screenWidth = wm.getDefaultDisplay().getHeight();
		}
		overlayView = new OverlayView(this);
		// TYPE_PHONE draws over other apps. FLAG_NOT_FOCUSABLE leaves key input with the app
		// beneath, and FLAG_LAYOUT_NO_LIMITS lets the popup be dragged partly off screen.
		// WRAP_CONTENT holds until onPrepared sets a size.
		windowParams = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);
		// With CENTER gravity, x and y are offsets from the screen centre, which the drag limits
		// rely on.
		windowParams.gravity = Gravity.CENTER;
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Must follow the windowParams and windowManager setup, since setupPopupView ends by
		// adding the view with them.
		setupPopupView();
		initHomeWatcher();
		gestureDetector = new GestureDetector(this, new GestureListener());
		// Runs the service in the foreground with id 600 and an ongoing notification.
		if (Build.VERSION.SDK_INT >= 14) {
			Notification notification = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(R.drawable.notification).setContentTitle("Video Popup VAO_player").build();
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			startForeground(600, notification);
		}
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				// Ringing and off-hook pause whichever player is active. In state 500 that is the
				// background audio player, unless audioOnlyFallback is set. When the call state
				// goes idle, playback restarts; a video only when the call paused it.
				if (state == TelephonyManager.CALL_STATE_RINGING) {
					if (playbackState == 500) {
						if (audioOnlyFallback != null && !audioOnlyFallback) {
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
					if (playbackState != 500) {
						if (pausedByCall) {
							pausedByCall = false;
							videoView.start();
							playButton.setBackgroundResource(R.drawable.pause_1);
						}
					} else if (audioOnlyFallback != null && !audioOnlyFallback) {
						if (audioPlayer != null) {
							audioPlayer.start();
						}
					}
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					if (playbackState == 500) {
						if (audioOnlyFallback != null && !audioOnlyFallback) {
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
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		// The ad must exist before loadInterstitialAd, which calls loadAd on it.
		interstitialAd = createInterstitialAd();
		loadInterstitialAd();
		// Registered here and unregistered with LISTEN_NONE in onDestroy.
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	@Override
	public void onDestroy() {
        // Undoes the registrations made in onCreate and removes the progress and auto-hide
        // callbacks, so that neither keeps touching the views after destruction.
        if (homeWatcher != null) {
			homeWatcher.stopWatch();
		}
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		progressHandler.removeCallbacks(progressUpdater);
		controlsHandler.removeCallbacks(hideControlsTask);
		// Releases the background player if one was created; the callers remove the popup window
		// before they call stopSelf.
		if (audioPlayer != null) {
			audioPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * Called once from onCreate: inflates the popup, binds its views, wires every control, then
	 * adds the window. Listeners set here read the shared fields at event time, so later changes
	 * to currentIndex or repeatMode take effect.
	 */
	@SuppressWarnings("deprecation")
	public void setupPopupView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.pop_xml, null);
		scaleDetector = new ScaleGestureDetector(this,new ScaleListener());
		videoView = (VodView) popupView.findViewById(R.id.videoView);
		progressBar = (SeekBar) popupView.findViewById(R.id.mplayer_seekbar);
		positionText = (TextView) popupView.findViewById(R.id.mplayer_curpos);
		durationText = (TextView) popupView.findViewById(R.id.mplayer_maxpos);
		repeatButton = (Button) popupView.findViewById(R.id.suffle_btn);
		volumeButton = (Button) popupView.findViewById(R.id.popup_btn);
		playButton = (Button) popupView.findViewById(R.id.play_btn);
		bottomLayout = (LinearLayout) popupView.findViewById(R.id.bottom_layout);
		topLayout = (RelativeLayout) popupView.findViewById(R.id.up_layout);
		forwardButton = (Button) popupView.findViewById(R.id.forword_btn);
		backwardButton = (Button) popupView.findViewById(R.id.backword_btn);
		videoFrame = (RelativeLayout) popupView.findViewById(R.id.video_frame);
		fullscreenButton = (Button) popupView.findViewById(R.id.fullscreenplayer);

		subtitleView = (SubtitleView) popupView.findViewById(R.id.subs_box);
		subtitleText = (TextView) popupView.findViewById(R.id.SubtitleTextView);
		subtitleButton = (Button) popupView.findViewById(R.id.subtitle_btn);

		// The seek bar works in percent; onStopTrackingTouch converts back to milliseconds.
		progressBar.setOnSeekBarChangeListener(this);
		progressBar.setProgress(0);
		progressBar.setMax(100);
		galleryButton = (Button) popupView.findViewById(R.id.app);
		long duration = videoView.getDuration();
		long position = videoView.getCurrentPosition();
		positionText.setText(timeFormatter.formatTime(position));
		durationText.setText(timeFormatter.formatTime(duration));
		// Toggles only when both bars are shown, so the timer never brings back controls the user
		// has hidden.
		hideControlsTask = new Runnable() {
            @Override
            public void run() {
                // Hide the playback controls
                if (topLayout.isShown() && bottomLayout.isShown()) {
                    toggleControls();
                }
            }
        };

		// State 600 restores the index and subtitle flags saved by minimize. Otherwise they come
		// from settings and from the gallery's selected position.
		if (playbackState == 600) {
			currentIndex = savedIndex;
			subtitlesEnabled = savedSubtitlesEnabled;
			timedTextEnabled = savedTimedTextEnabled;
		} else {
			resumeAllowed = appSettings.isNotificationPlayerEnabled();
            subtitlesEnabled = appSettings.isSubtitleFileEnabled();
			currentIndex = GalleryAdapter.selectedPosition;
			timedTextEnabled = appSettings.isTimedTextEnabled();
		}
		if (subtitlesEnabled) {
            subtitleView.setVisibility(View.VISIBLE);
        } else if (timedTextEnabled) {

        }
		// When not expanded, asks AppUtils for landscape, disables and dims all nine buttons, and
		// starts a thread that finishes the switch once the screen is no longer portrait. When
		// expanded, exitExpandedMode returns to the small popup.
		fullscreenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View arg0) {
				if (isExpanded) {
                    exitExpandedMode();
                } else {
                    AppUtils.requestLandscape(appContext);
					Toast.makeText(serv3.this, getString(R.string.LandScapeToPortrait), Toast.LENGTH_LONG).show();
					fullscreenButton.setClickable(false);galleryButton.setClickable(false);minimizeButton.setClickable(false);
					backwardButton.setClickable(false);forwardButton.setClickable(false);playButton.setClickable(false);
					repeatButton.setClickable(false);volumeButton.setClickable(false);closeButton.setClickable(false);
					fullscreenButton.setAlpha(.5f);galleryButton.setAlpha(.5f);minimizeButton.setAlpha(.5f);backwardButton.setAlpha(.5f);
					forwardButton.setAlpha(.5f);playButton.setAlpha(.5f);repeatButton.setAlpha(.5f);volumeButton.setAlpha(.5f);closeButton.setAlpha(.5f);
					// Reset so that an earlier cancellation by exitExpandedMode does not end this
					// new wait at once.
					keepRunning = true;
					// Polls every 100 ms until AppUtils.isPortrait returns false, then
					// resizes on the main looper, since views may only be changed on the main
					// thread. exitExpandedMode clears keepRunning to abandon the wait.
					orientationWaitThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (keepRunning) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (!AppUtils.isPortrait(getApplicationContext())) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            isExpanded = true;
                                            overlayView.show();
                                            videoFrame.setBackgroundResource(R.color.popup_background_transparent);
                                            windowParams.x = 0;
                                            windowParams.y = 0;
                                            windowParams.gravity = Gravity.CENTER;
                                            // Fits the video to the screen: height is the short
                                            // side, width follows the aspect ratio and is clamped
                                            // to the long side. For example, a height of 1080 with
                                            // a 1920x800 video (ratio 2.4) gives width 2592, which
                                            // is clamped to 1920 with height 800.
                                            windowParams.height = screenHeight;
                                            windowParams.width = (int) (windowParams.height * aspectRatio);
                                            if (windowParams.width > screenWidth) {
                                                windowParams.width = screenWidth;
                                                windowParams.height = (int) (windowParams.width / aspectRatio);
                                            }
                                            fullscreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
                                            windowManager.updateViewLayout(popupView, windowParams);
                                            videoView.setVideoSize(windowParams.width, windowParams.height);

                                            // Buttons come back only after the resize, undoing the
                                            // dimming applied before the wait.
                                            fullscreenButton.setClickable(true);galleryButton.setClickable(true);minimizeButton.setClickable(true);
                                            backwardButton.setClickable(true);forwardButton.setClickable(true);playButton.setClickable(true);
                                            repeatButton.setClickable(true);volumeButton.setClickable(true);closeButton.setClickable(true);
                                            fullscreenButton.setAlpha(1f);galleryButton.setAlpha(1f);minimizeButton.setAlpha(1f);backwardButton.setAlpha(1f);
                                            forwardButton.setAlpha(1f);playButton.setAlpha(1f);repeatButton.setAlpha(1f);volumeButton.setAlpha(1f);closeButton.setAlpha(1f);
                                        }
                                    });
                                    // Stops the loop after one post, so the resize runs once.
                                    keepRunning = false;
                                    break;
                                }
                            }
                        }
                    });
					orientationWaitThread.start();
				}
			}
		});
		// Hides the controls and clears subtitles, then moves on. The next item plays unless its
		// isVideo() is true, in which case the one after it plays; running off the end wraps to
		// index 0 with a toast.
		forwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bottomLayout.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);
				if (subtitleView != null) {
					subtitleView.setText("");subtitleView.setVisibility(View.GONE);subtitleView.setPlayer(null);
				}
				// Example with 5 items and currentIndex 3: if item 4 has isVideo() false, it
				// plays. Otherwise the test 3 < 3 fails and playback wraps to 0.
				if (currentIndex < GalleryAdapter.items.size() - 1) {
					Log.e("GridViewAds", "flag==" + GalleryAdapter.items.get(currentIndex + 1).isVideo() + "and position==" + currentIndex + "1");
					if (!GalleryAdapter.items.get(currentIndex + 1).isVideo()) {
                        playVideoAt(currentIndex + 1);
                    } else {
                        if (currentIndex < GalleryAdapter.items.size() - 2) {
                            playVideoAt(currentIndex + 2);
                        } else {
                            Toast.makeText(serv3.this, "First Video of Folder", Toast.LENGTH_LONG).show();
							playVideoAt(0);
                        }
                    }
				} else {
					Toast.makeText(serv3.this, "First Video of Folder", Toast.LENGTH_LONG).show();
					playVideoAt(0);
				}
			}
		});
		// Mirror of forward: steps back one item, or two when the previous one has isVideo() true.
		// It wraps to the last item, or to the one before it when the last has isVideo() true.
		backwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bottomLayout.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);
				if (subtitleView != null) {
					subtitleView.setText("");subtitleView.setVisibility(View.GONE);subtitleView.setPlayer(null);
				}
				// State 2 is set by the error listener once it has moved currentIndex one past the
				// failed item; the next move clears it.
				if (playbackErrorState == 2) {
                    // Example: an error at item 3 moved playback to 4 with state 2. This line
                    // makes currentIndex 3, so the step below lands on 2 rather than on the failed
                    // item.
                    currentIndex = currentIndex - 1;
                }
				// At or before the start of the list, wraps around to its end.
				if (currentIndex <= 0) {
					Toast.makeText(serv3.this, "Last Video of Folder", Toast.LENGTH_LONG).show();
					if (GalleryAdapter.items.get(GalleryAdapter.items.size() - 1).isVideo()) {
						playVideoAt((GalleryAdapter.items.size() - 2));
					} else {
						playVideoAt((GalleryAdapter.items.size() - 1));
					}
				} else {
					if (!GalleryAdapter.items.get(currentIndex - 1).isVideo()) {
                        playVideoAt((currentIndex - 1));
                    } else {
                        if (currentIndex > 1) {
                            playVideoAt((currentIndex - 2));
                        } else {
                            Toast.makeText(serv3.this, "Last Video of Folder", Toast.LENGTH_LONG).show();
							playVideoAt((GalleryAdapter.items.size() - 1));
                        }
                    }
				}
			}
		});
		// Advances repeatMode and shows its icon; the completion listeners read the new value.
		repeatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cycleRepeatMode();
				updateRepeatIcon();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
				// Returning true marks the error as handled, so VideoView shows no error dialog
				// and does not call the completion listener. A video 1080 pixels high is retried
				// once at the same index. Any other video skips to the next item. At the last item
				// the popup is removed and the service stops.
				if (videoHeight == 1080) {
					// Cleared so that a second failure of the same item, before another prepare
					// sets the height, takes the skip path instead of retrying again.
					videoHeight = 0;
					try {
						currentVideoUri = currentVideoUri = GalleryAdapter.items.get(currentIndex).path;
						Uri vodUri = Uri.parse(currentVideoUri);
						currentVideoPath = currentVideoUri;
						videoView.setVideoURI(vodUri);
						progressBar.setProgress(0);
						progressBar.setMax(100);
						videoView.start();
						startProgressUpdates();
					} catch (Exception e) {
					}
				} else {
					// Skips to the next index without the isVideo() check used by forward, and
					// sets state 2 for the backward button.
					if (currentIndex < GalleryAdapter.items.size() - 1) {
						try {
							currentVideoUri = currentVideoUri = GalleryAdapter.items.get(currentIndex + 1).path;
							currentIndex = currentIndex + 1;
							playbackErrorState = 2;
							Uri vodUri = Uri.parse(currentVideoUri);
							currentVideoPath = currentVideoUri;
							videoView.setVideoURI(vodUri);
							progressBar.setProgress(0);
							progressBar.setMax(100);
							videoView.start();
							startProgressUpdates();
						} catch (Exception e) {
						}
					} else {
						// The last item failed, so the popup is torn down. stopSelf only requests
						// destruction, so removeView still runs here.
						currentVideoPath = null;
						stopSelf();
						appContext = null;
						windowManager.removeView(popupView);
					}
				}
				return true;
			}
		});
		subtitleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showSubtitleTrackDialog();
			}
		});
		// Mode 2 advances like the forward button but without its toast, mode 1 replays the same
		// index, and mode 0 just shows the play icon.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (repeatMode == 2) {
					if (currentIndex < GalleryAdapter.items.size() - 1) {
						Log.e("GridViewAds", "flag==" + GalleryAdapter.items.get(currentIndex + 1).isVideo() + "and position==" + currentIndex + "1");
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
				} else if (repeatMode == 1) {
					playVideoAt(currentIndex);
				} else {
					playButton.setBackgroundResource(R.drawable.play_1);
				}
			}
		});
		// Opens the gallery activity with the current play mode and media type; NEW_TASK is needed
		// to start an activity from a service. From Android M, the overlay permission is checked
		// first, and a dialog is shown when it is missing.
		galleryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					galleryIntent = new Intent(serv3.this, GalleryActivityNew.class);
					galleryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					galleryIntent.putExtra("flag", inputSettings.getPlayMode());
					galleryIntent.putExtra("inputType", inputSettings.getMediaType());
					galleryIntent.putExtra("fullscreenmode", "popumode");
					startActivity(galleryIntent);
					showInterstitialAd();
				} else {
					if (Settings.canDrawOverlays(serv3.this)) {
						galleryIntent = new Intent(serv3.this, GalleryActivityNew.class);
						galleryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						galleryIntent.putExtra("flag", inputSettings.getPlayMode());
						galleryIntent.putExtra("inputType", inputSettings.getMediaType());
						galleryIntent.putExtra("fullscreenmode", "popumode");
						startActivity(galleryIntent);
						showInterstitialAd();
					} else {
						showPermissionDialog(serv3.this, "Permission needed", getString(R.string.System_permission_dialog_message));
					}
				}
			}
		});
		// Reloads the video at its current position and installs a prepared listener that flips
		// the mute state. A failure in the reload, such as a null currentVideoPath, is swallowed.
		volumeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pendingMuteToggle = true;
				try {
					int pos = videoView.getCurrentPosition();

					Uri vodUri = Uri.parse(currentVideoPath);
					if (subtitleView != null) {
                        subtitleView.setPlayer(null);
                    }
					videoView.setVideoURI(vodUri);
					// Seeks back to the position read above, so the reload continues where
					// playback was.
					videoView.seekTo(pos);
					playButton.setBackgroundResource(R.drawable.pause_1);
					videoView.start();
				} catch (Exception e) {
				}
				// This listener replaces the one set in onStartCommand and runs that one first, so
				// later prepares still resize the window and set up timed text and the .srt. The
				// volume is reached only through the MediaPlayer handed to onPrepared, which is
				// why the button reloads the video at its current position.
				videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// Runs first because it sets full volume and the volume icon; the code
						// below then applies the mute state on top.
						preparedListener.onPrepared(mp);
						// The tap's own prepare flips muted. Any later prepare, such as the next
						// video's, reapplies the stored state.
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
		// Toggles playback and its icon; either way, an interstitial may show if one is loaded.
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
		// Looked up after the listeners above. The fullscreen handler uses these two only when
		// clicked, by which time they are set.
		minimizeButton = (Button) popupView.findViewById(R.id.minimize);
		closeButton = (Button) popupView.findViewById(R.id.cross);
		// Saves position, index and subtitle flags to the statics and sets state 500. With
		// resumeAllowed, the window is removed and audio continues in the background. Otherwise a
		// notification is posted, the window is removed and the service stops.
		minimizeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				controlsHandler.removeCallbacks(hideControlsTask);
				try {
					if (isExpanded) {
                        overlayView.hide();
                    }

					// Read before the window is removed; startBackgroundAudio and the resume path
					// both seek to it.
					savedSeekPosition = videoView.getCurrentPosition();

					playbackState = 500;
					savedIndex = currentIndex;
					savedSubtitlesEnabled = subtitlesEnabled;
					savedTimedTextEnabled = timedTextEnabled;
					if (subtitleView != null) {
                        subtitleView.setPlayer(null);
                    }
					if (resumeAllowed) {

						windowManager.removeView(popupView);
						startBackgroundAudio();
					} else {

						Toast.makeText(getApplicationContext(),"You can reopen the Popup From Notifications",Toast.LENGTH_LONG).show();
						// buildNotification reads currentVideoPath, so it runs before the service
						// is stopped.
						buildNotification(1);
						windowManager.removeView(popupView);
						appContext = null;
						stopSelf();
					}
				} catch (Exception e) {
				}
			}
		});
		// Removes the popup for good: updates GalleryActivityNew's shared popup flags and count,
		// clears the current path, may show an interstitial and stops the service.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				controlsHandler.removeCallbacks(hideControlsTask);
				try {
					if (isExpanded) {
                        overlayView.hide();
                    }
					if (subtitleView != null) {
                        subtitleView.setPlayer(null);
                    }
					GalleryActivityNew.useThirdPopup = true;
					currentVideoPath = null;
					GalleryActivityNew.thirdPopupCode = 0;
					GalleryActivityNew.popupCount--;
					windowManager.removeView(popupView);
					appContext = null;
					showInterstitialAd();
					stopSelf();
				} catch (Exception e) {
				}
			}
		});
		// All three popup flags in GalleryActivityNew are cleared while this popup is set up;
		// close sets useThirdPopup back to true.
		GalleryActivityNew.useFirstPopup = false;
		GalleryActivityNew.useSecondPopup = false;
		GalleryActivityNew.useThirdPopup = false;
		// Feeds every event to the pinch and tap detectors first, then drags the window.
		popupView.setOnTouchListener(new View.OnTouchListener() {
			// The same object as windowParams, so drags and the size changes made elsewhere update
			// one set of params.
			WindowManager.LayoutParams paramsT = windowParams;
			double startX;
			double startY;
			double touchedX;
			double touchedY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scaleDetector.onTouchEvent(event);

				gestureDetector.onTouchEvent(event);

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Remembers the window offset and the finger's raw screen position at
						// touch-down.
						startX = paramsT.x;
						startY = paramsT.y;
						touchedX = event.getRawX();
						touchedY = event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						// The new offset is the start offset plus the finger's travel. For
						// example, a window at x 0 with the finger down at 500 and now at 650
						// gives x 150.
						paramsT.x = (int) (startX + (event.getRawX() - touchedX));
						paramsT.y = (int) (startY + (event.getRawY() - touchedY));
						// Keeps the centre offset within half the screen. Expanded mode uses the
						// landscape sizes; otherwise the long side limits y, so on a 1080x1920
						// phone x stays within ±540 and y within ±960.
						if (isExpanded) {
							if (paramsT.y > (screenHeight / 2)) {
                                paramsT.y = (screenHeight / 2);
                            }
							if (paramsT.y < (-screenHeight / 2)) {
                                paramsT.y = -(screenHeight / 2);
                            }
							if (paramsT.x > (screenWidth / 2)) {
                                paramsT.x = (screenWidth / 2);
                            }
							if (paramsT.x < (-screenWidth / 2)) {
                                paramsT.x = -(screenWidth / 2);
                            }
						} else {
							if (paramsT.y > (screenWidth / 2)) {
                                paramsT.y = (screenWidth / 2);
                            }
							if (paramsT.y < (-screenWidth / 2)) {
                                paramsT.y = -(screenWidth / 2);
                            }
							if (paramsT.x > (screenHeight / 2)) {
                                paramsT.x = (screenHeight / 2);
                            }
							if (paramsT.x < (-screenHeight / 2)) {
                                paramsT.x = -(screenHeight / 2);
                            }
						}

						windowManager.updateViewLayout(popupView, paramsT);
						break;
				}
				return false;
			}
		});
		// A failed add, for instance without overlay permission, is ignored, and the popup then
		// stays hidden.
		try {
			windowManager.addView(popupView, windowParams);
		} catch (Exception e) {
		}
	}

	/**
	 * Posts the first refresh 100 ms later; progressUpdater then keeps rescheduling itself.
	 */
	public void startProgressUpdates() {
		progressHandler.postDelayed(progressUpdater, 100);
	}

	/**
	 * Posts an ongoing notification under notificationId that names the current file. Tapping it
	 * starts StartService3 through PendingIntent.getActivity. currentVideoPath must be non-null
	 * here.
	 */
	@SuppressWarnings("deprecation")
	protected Notification buildNotification(int id) {
		notification = new NotificationCompat.Builder(this)
				.setContentTitle("Video Popup Player")
				.setContentText(new File(currentVideoPath).getName())
				.setTicker("Notification!")
				.setWhen(System.currentTimeMillis())
				.setContentIntent(
						PendingIntent.getActivity(this, notificationId, new Intent(this, StartService3.class), PendingIntent.FLAG_UPDATE_CURRENT))
				.setOngoing(true)
				.setAutoCancel(false)
				.setSmallIcon(R.drawable.notification)
				.build();
		notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(notificationId, notification);
		return notification;
	}

	@SuppressWarnings({ "static-access", "deprecation" })
	@SuppressLint("WrongConstant")
	protected Notification startForegroundNotification(int id) {
		Intent notifyIntent = new Intent(this, StartService3.class);
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notification = new NotificationCompat.Builder(this)
				.setContentTitle("Video Popup Player")
				.setContentText(new File(currentVideoPath).getName())
				.setTicker("Notification!")
				.setWhen(System.currentTimeMillis())
				.setContentIntent(
						PendingIntent.getActivity(this, 5, notifyIntent, 0))
				.setOngoing(true)
				.setAutoCancel(false)
				.setSmallIcon(R.drawable.notification)
				.build();
		startForeground(id, notification);
		return notification;
	}
    /**
     * Handles each start intent: clears old subtitles and schedules the auto-hide. It then either
     * resumes from the background player (state 600) or loads a new video. Finally it installs
     * preparedListener, which sizes the popup once the video is prepared.
     */
    @SuppressLint("NewApi")
    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (subtitleView != null) {
			subtitleView.setText("");subtitleView.setVisibility(View.GONE);subtitleView.setPlayer(null);
		}
		mode = intent.getStringExtra("mode");
		try {
			controlsHandler.postDelayed(hideControlsTask, 20000);
		} catch (Exception e) {
		}
		try {
			// Resume: when audio was playing in the background, re-shows the window, takes the
			// audio position, releases that player and resets mute and expansion. It then reloads
			// the video at savedSeekPosition.
			if (playbackState == 600) {
				if (resumeAllowed) {
					try {
						windowManager.addView(popupView, windowParams);
					} catch (WindowManager.BadTokenException e) {
					}
					// The position is read before stop and release, which end the player's use.
					savedSeekPosition = audioPlayer.getCurrentPosition();
					audioPlayer.stop();
					audioPlayer.release();
					if (muted) {
						volumeButton.setBackgroundResource(R.drawable.volume_icon);
						muted = false;
					}
					if (isExpanded) {
                        exitExpandedMode();
                    }
				}

				videoView.setVideoURI(Uri.parse(currentVideoPath));
				videoView.seekTo(savedSeekPosition);
				playButton.setBackgroundResource(R.drawable.pause_1);
				videoView.start();
				startProgressUpdates();
			} else {
				// "popup" loads the path picked in GalleryActivityNew. Any other mode takes
				// MainActivity's path and the repeat mode passed in the intent.
				if (mode.equals("popup")) {
					pendingPath = GalleryActivityNew.selectedVideoPath;
					currentVideoPath = pendingPath;
					lastPlayedPath = pendingPath;
					videoView.setVideoURI(Uri.parse(pendingPath));
				} else {
					pendingPath = MainActivity.currentVideoPath;
					currentVideoPath = pendingPath;
					lastPlayedPath = pendingPath;
					// Defaults to 0 when the extra is missing; in popup mode, the static value is
					// kept.
					repeatMode = intent.getIntExtra("repeatCounter", 0);
					videoView.setVideoURI(Uri.parse(pendingPath));
				}
			}
		} catch (Exception e) {
		}
		try {
			// A second pass over the same branch: state 600 ends here by moving to 3, so the next
			// start loads a new video.
			if (playbackState == 600) {
				if (audioOnlyFallback != null && audioOnlyFallback) {
					resumeAllowed = appSettings.isNotificationPlayerEnabled();
					audioOnlyFallback = false;
				}
				playbackState = 3;
			} else {
				if (mode.equals("popup")) {
					videoView.start();
					progressBar.setProgress(0);
					progressBar.setMax(100);
					startProgressUpdates();
				} else {
					// Starts from MainActivity's current position, so playback continues where the
					// full player was.
					videoView.seekTo(MainActivity.videoView.getCurrentPosition());
					videoView.start();
					progressBar.setProgress(0);
					progressBar.setMax(100);
					startProgressUpdates();
				}
			}
		} catch (Exception e) {
		}
		// onInfo builds the timed-text track list; it is registered only from API 17.
		if (Build.VERSION.SDK_INT >= 17) {
            videoView.setOnInfoListener(this);
        }
		// Each start plays at full volume, as the listener below sets it.
		muted = false;
		videoView.setOnPreparedListener(preparedListener = new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Timed text needs API 16 for setOnTimedTextListener.
				if (timedTextEnabled) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        setTimedTextListener(mp);
                    }
                }

				if (subtitlesEnabled) {
					if (currentVideoPath != null) {
						// Example: /videos/clip.mp4 is paired with /videos/clip.srt.
						if (AppUtils.fileExists(getSubtitlePath(currentVideoPath))) {
							subtitleView.setVisibility(View.VISIBLE);subtitleView.setPlayer(mp);
							subtitleView.setSubtitleSource(getSubtitlePath(currentVideoPath), "application/x-subrip");
						} else {
							// With no .srt, the view is hidden and given a null source, so text
							// from the previous video does not remain.
							subtitleView.setText("");subtitleView.setVisibility(View.GONE);
							subtitleView.setPlayer(mp);
							subtitleView.setSubtitleSource(null, "application/x-subrip");
						}
					}
				}
				videoHeight = mp.getVideoHeight();
				videoWidth = mp.getVideoWidth();
				// Float division: a 1280x720 video gives 1.777.
				aspectRatio = (float) videoWidth / videoHeight;
				// The same fit-to-screen sizing as the fullscreen handler, reapplied for every
				// prepared video while expanded.
				if (isExpanded) {
					windowParams.x = 0;
					windowParams.y = 0;
					windowParams.gravity = Gravity.CENTER;
					windowParams.height = screenHeight;
					windowParams.width = (int) (windowParams.height
							* aspectRatio);
					if (windowParams.width > screenWidth) {
						windowParams.width = screenWidth;
						windowParams.height = (int) (windowParams.width / aspectRatio);
					}
					videoView.setVideoSize(windowParams.width,
							windowParams.height);
					fullscreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
					windowManager.updateViewLayout(popupView, windowParams);
				} else {
					// portrait video
					if (videoHeight > videoWidth) {
						// A taller-than-wide video uses the portrait base width, and the height
						// follows from the aspect ratio.
						windowParams.width = dpToPx(AppUtils.portraitPopupWidthDp);
						windowParams.height = (int) (windowParams.width
								/ aspectRatio);
						videoView.setVideoSize(windowParams.width,
								windowParams.height);
						windowManager.updateViewLayout(popupView, windowParams);
					} else {
						// Example: a 300 dp base at density 2 gives a width of 600 px, so a
						// 1280x720 video gets height 600 / 1.777 = 337.
						windowParams.width = dpToPx(AppUtils.landscapePopupWidthDp);
						windowParams.height = (int) (windowParams.width
								/ aspectRatio);
						videoView.setVideoSize(windowParams.width,
								windowParams.height);
						windowManager.updateViewLayout(popupView, windowParams);
					}
				}
				// Every prepare starts unmuted. The volume button's chained listener, once
				// installed, reapplies mute after this.
				volumeButton.setBackgroundResource(R.drawable.volume_icon);
				mp.setVolume(100, 100);
				// Controls are shown once the new video is ready.
				bottomLayout.setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.VISIBLE);
			}
		});
		updateRepeatIcon();
		// The system does not restart the service if its process is killed.
		return Service.START_NOT_STICKY;
	}

	String pendingPath;

	/**
	 * Seeking waits for onStopTrackingTouch, so dragging does not seek at every step.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops refreshes so the updater does not move the thumb while it is being dragged.
		progressHandler.removeCallbacks(progressUpdater);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		progressHandler.removeCallbacks(progressUpdater);
		// Converts the percentage back to milliseconds of the current duration, seeks, and
		// restarts the refreshes.
		int pos = timeFormatter.progressToTimer(seekBar.getProgress(),
				videoView.getDuration());
		videoView.seekTo(pos);
		startProgressUpdates();
	}

	/**
	 * Single taps toggle the controls.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Restarts the 20-second auto-hide from this tap before toggling.
			controlsHandler.removeCallbacks(hideControlsTask);
			controlsHandler.postDelayed(hideControlsTask, 20000);
			toggleControls();
			return true;
		}
	}

	/**
	 * Pinch-resizes the popup. onScaleBegin seeds the size from the video view, and each onScale
	 * multiplies it by the scale factor. A size is applied only while the width is above the base
	 * popup width and the height is below screenWidth.
	 */
	class ScaleListener implements
			ScaleGestureDetector.OnScaleGestureListener {

		private int scaledWidth;
		private int scaledHeight;

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Compound assignment casts back to int, dropping the fraction at each event: 600
			// times 1.05 gives 630.
			scaledWidth *= detector.getScaleFactor();
			scaledHeight *= detector.getScaleFactor();
			bottomLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.GONE);
			if (videoHeight > videoWidth) {
				if (scaledWidth > dpToPx(AppUtils.portraitPopupWidthDp)
						&& scaledHeight < screenWidth) {
					windowParams.width = scaledWidth;
					windowParams.height = scaledHeight;
					videoView.setVideoSize(windowParams.width, windowParams.height);
					// The video frame is resized too, so it matches the window.
					videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(windowParams.width, windowParams.height));
					videoFrame.requestLayout();
					videoFrame.invalidate();
					windowManager.updateViewLayout(popupView, windowParams);
				}
			} else {
				if (scaledWidth > dpToPx(AppUtils.landscapePopupWidthDp)
						&& scaledHeight < screenWidth) {
					windowParams.width = scaledWidth;
					windowParams.height = scaledHeight;
					videoView.setVideoSize(windowParams.width, windowParams.height);
					videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(windowParams.width, windowParams.height));
					videoFrame.requestLayout();
					videoFrame.invalidate();
					windowManager.updateViewLayout(popupView, windowParams);
				}
			}
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			videoFrame.setBackgroundResource(R.color.popup_background_transparent);
			bottomLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.GONE);
			// Starting from the view's actual size keeps consecutive pinches continuous.
			scaledWidth = videoView.getWidth();
			scaledHeight = videoView.getHeight();
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}

	public int dpToPx(int dp) {
		// Rounds to the nearest pixel: 300 dp at density 2.625 is 787.5, and adding 0.5 gives 788.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void toggleControls() {
		// Hides both bars only if both are shown; if either is hidden, both are shown. isShown is
		// also false when the view is detached.
		if (topLayout.isShown() && bottomLayout.isShown()) {
			topLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			topLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			topLayout.invalidate();
			bottomLayout.invalidate();
		}
	}

	/**
	 * Pressing home shrinks an expanded popup. In state 500 the popup has been removed, so nothing
	 * is done.
	 */
	private void initHomeWatcher() {
		homeWatcher = new HomeWatcher(this);
		homeWatcher.setOnHomePressedListener(new HomeListener() {
			@Override
			public void onHomePressed() {
				if (playbackState != 500) {
					exitExpandedMode();
				}
			}

			@Override
			public void onHomeLongPressed() {
			}

		});
		homeWatcher.startWatch();
	}

	/**
	 * When expanded, shrinks back to the base size for the video's shape, centred. When not yet
	 * expanded because rotation is still awaited, re-enables the buttons and stops the wait
	 * thread.
	 */
	@SuppressLint("NewApi")
	public void exitExpandedMode() {
		if (isExpanded) {
			isExpanded = false;
			overlayView.hide();
			videoFrame.setBackgroundResource(R.color.popup_background_transparent);
			fullscreenButton.setBackgroundResource(R.drawable.screen_zoomin_popup);
			if (videoHeight > videoWidth) {
				windowParams.x = 0;
				windowParams.y = 0;
				windowParams.gravity = Gravity.CENTER;
				windowParams.width = dpToPx(AppUtils.portraitPopupWidthDp);
				windowParams.height = (int) (windowParams.width / aspectRatio);
				videoView.setVideoSize(windowParams.width, windowParams.height);
				// updateViewLayout throws IllegalArgumentException when the view is not attached,
				// for example after minimize removed it; the exception is ignored.
				try {
					windowManager.updateViewLayout(popupView, windowParams);
				} catch (IllegalArgumentException e) {
				}
			} else {
				windowParams.x = 0;
				windowParams.y = 0;
				windowParams.gravity = Gravity.CENTER;
				windowParams.width = dpToPx(AppUtils.landscapePopupWidthDp);
				windowParams.height = (int) (windowParams.width / aspectRatio);
				videoView.setVideoSize(windowParams.width, windowParams.height);
				try {
					windowManager.updateViewLayout(popupView, windowParams);
				} catch (IllegalArgumentException e) {
				}
			}
		} else {
			fullscreenButton.setClickable(true);galleryButton.setClickable(true);minimizeButton.setClickable(true);backwardButton.setClickable(true);
			forwardButton.setClickable(true);playButton.setClickable(true);repeatButton.setClickable(true);volumeButton.setClickable(true);closeButton.setClickable(true);
			fullscreenButton.setAlpha(1f);galleryButton.setAlpha(1f);minimizeButton.setAlpha(1f);backwardButton.setAlpha(1f);forwardButton.setAlpha(1f);
			playButton.setAlpha(1f);repeatButton.setAlpha(1f);volumeButton.setAlpha(1f);closeButton.setAlpha(1f);
			// Clearing keepRunning makes the thread leave its loop at its next check.
			if (orientationWaitThread != null && orientationWaitThread.isAlive()) {
                keepRunning = false;
            }
		}
	}

	/**
	 * Prepares the current file synchronously in a new MediaPlayer, seeks to savedSeekPosition and
	 * starts it. Errors are only logged, and success is judged by isPlaying afterwards. On success
	 * it keeps the video's mute and pause state; on failure it sets audioOnlyFallback, posts a
	 * notification and stops the service.
	 */
	protected void startBackgroundAudio() {
		audioPlayer = new MediaPlayer();
		try {
			audioPlayer.setDataSource(currentVideoPath);
			audioPlayer.prepare();
			audioPlayer.seekTo(savedSeekPosition);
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
				if (muted) {
                    audioPlayer.setVolume(0, 0);
                }
				// The video view still reports whether the user had it playing, so a paused video
				// stays paused as audio.
				if (!videoView.isPlaying()) {
                    audioPlayer.pause();
                }
			} catch (Exception e) {
			}
			// Shows the foreground notification for background playback.
			startForegroundNotification(33);
			Toast.makeText(getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
			// The same repeat rules as the video completion listener, played through playAudioAt;
			// mode 0 lets the audio stop.
			audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (repeatMode == 2) {
						if (currentIndex < GalleryAdapter.items.size() - 1) {
							Log.e("GridViewAds", "flag==" + GalleryAdapter.items.get(currentIndex + 1).isVideo() + "and position==" + currentIndex + "1");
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
					} else if (repeatMode == 1) {
						playAudioAt(currentIndex);
					}
				}
			});
		} else {
			// Not playing means the prepare or start did not take, so the service falls back to
			// the notification path.
			audioOnlyFallback = true;
			audioPlayer.release();
			buildNotification(1);
			Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
			appContext = null;
			stopSelf();
		}
	}

	protected String getSubtitlePath(String videoPath) {
		// Drops the text after the last dot. A path with no dot makes lastIndexOf return -1, and
		// substring then throws.
		String subtitlePath = videoPath.substring(0, videoPath.lastIndexOf("."));
		return subtitlePath + ".srt";
	}

	@SuppressLint("NewApi")
	protected void setTimedTextListener(MediaPlayer mp) {
		// Each timed-text event replaces subtitleText's content. An event with no text clears it,
		// and a null event is ignored.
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
		// Runs for every info event, rebuilds the track list from scratch each time, and selects
		// the first timed-text track found. It returns true in all cases.
		if (timedTextEnabled) {
			boolean selectFirstTimedTextTrackFlag = true;
			trackPlayer = mp;
			MediaPlayer.TrackInfo[] trackInfo = trackPlayer.getTrackInfo();
			if (trackLabels.isEmpty()) {
			} else {
				trackLabels.clear();
			}
			selectedTrackIndex = 0;
			// Dialog position 0 is always the disable choice.
			trackLabels.add(0, "Disable");
			mediaTrackCount = 0;
			for (int i = 0; i < trackInfo.length; i++) {
				// Audio and video tracks shift the list position of the timed text tracks
				if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) mediaTrackCount++;
				if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA) ;
				if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) ;
				if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
					// The list position is the track index minus one less than the audio and video
					// tracks counted so far. Example: tracks video, audio, timed text give
					// mediaTrackCount 2 at i = 2, so position 1 and the label "Track 1".
					trackLabels.add(i - (mediaTrackCount - 1), "Track " + (i - (mediaTrackCount - 1)) + " - [" + trackInfo[i].getLanguage() + "]");
					if (selectFirstTimedTextTrackFlag) {
						mp.selectTrack(i);
						selectedTrackIndex = i;
						selectFirstTimedTextTrackFlag = false;
					}
				}
				if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_UNKNOWN) ;
				if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) mediaTrackCount++;
			}
			// The subtitle text and button are shown only if a timed-text track was selected.
			if (selectedTrackIndex != 0) {subtitleText.setVisibility(View.VISIBLE);subtitleButton.setVisibility(View.VISIBLE);}
			else {subtitleText.setVisibility(View.GONE);subtitleButton.setVisibility(View.GONE);}
		}
		return true;
	} 

	/**
	 * Offers the labels from onInfo, and uses the inverse of onInfo's offset for the checked row
	 * and the chosen track. With selectedTrackIndex 2 and mediaTrackCount 2, row 1 is checked, and
	 * picking row 1 selects track 2. Row 0 only hides subtitleText.
	 */
	@SuppressLint("InlinedApi")
	protected void showSubtitleTrackDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
		builder.setTitle("Subtitle track");
		String[] item = new String[trackLabels.size()];
		trackLabels.toArray(item);
		builder.setSingleChoiceItems(item, selectedTrackIndex
				- (mediaTrackCount - 1),
				new DialogInterface.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int item) {
				selectedTrackIndex = mediaTrackCount - 1 + item;
				if (item == 0) {
                    subtitleText.setVisibility(View.GONE);
                } else {
					subtitleText.setVisibility(View.VISIBLE);
					trackPlayer.selectTrack(mediaTrackCount  - 1 + item);
				}
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		// A service has no activity window, so the dialog is shown as a system alert window.
		alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * Loads and starts the item at index in GalleryAdapter.items, resetting the error state and
	 * progress. index must lie within the list, or get throws.
	 */
	private void playVideoAt(int index) {
		currentVideoUri = GalleryAdapter.items.get(index).path;
		currentIndex = index;
		playbackErrorState = 1;
		currentVideoPath = currentVideoUri;
		videoView.setVideoURI(Uri.parse(currentVideoUri));
		progressBar.setProgress(0);
		progressBar.setMax(100);
		videoView.start();
		startProgressUpdates();
		playButton.setBackgroundResource(R.drawable.pause_1);
	}

	/**
	 * The background counterpart of playVideoAt: reset returns the player to idle so a new data
	 * source can be set, and prepare is synchronous. A player that is not playing afterwards
	 * triggers the same fallback as in startBackgroundAudio.
	 */
	private void playAudioAt(int index) {
		currentVideoUri = GalleryAdapter.items.get(index).path;
		currentIndex = index;
		currentVideoPath = currentVideoUri;
		try {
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
				if (muted) {
                    audioPlayer.setVolume(0, 0);
                }
			} catch (Exception e) {
			}
			startForegroundNotification(33);
		} else {
			audioOnlyFallback = true;
			buildNotification(1);
			Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
			appContext = null;
			stopSelf();
		}
	}

	/**
	 * Values outside 0 to 2 are left unchanged.
	 */
	private void cycleRepeatMode() {
		if (repeatMode == 0) {
			repeatMode = 1;
		} else if (repeatMode == 1) {
			repeatMode = 2;
		} else if (repeatMode == 2) {
			repeatMode = 0;
		}
		Log.e("DefaultServ", "repeatCounter==" + repeatMode);
	}

	/**
	 * One icon per repeat mode; other values keep the current icon.
	 */
	private void updateRepeatIcon() {
		if (repeatMode == 0) {
			repeatButton.setBackgroundResource(R.drawable.popup_pause_one);
		} else if (repeatMode == 1) {
			repeatButton.setBackgroundResource(R.drawable.popup_reapeat_one);
		} else if (repeatMode == 2) {
			repeatButton.setBackgroundResource(R.drawable.popup_reapeat_list);
		}
	}

	/**
	 * Permission prompt: the positive button is labelled Cancel and only closes the dialog, while
	 * the negative one, Open Settings, calls onSettingsOpened. Back cannot dismiss it.
	 */
	public void showPermissionDialog(Context context, String title,
			CharSequence message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context,
						R.style.MyAlertDialogStyle));
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setMessage(message);
		builder.setPositiveButton("Cancel",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setNegativeButton(
				"Open Settings",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						onSettingsOpened();
					}
				});
		builder.setCancelable(false);
		builder.show();
	}

	public void onSettingsOpened() {
	}

	/**
	 * Builds the interstitial with an ad unit id looked up through AdManager. Closing an ad loads
	 * the next one, so a later show finds one ready.
	 */
	private InterstitialAd createInterstitialAd() {
		InterstitialAd ad = new InterstitialAd(this);
		ad.setAdUnitId(AdManager.getStoredValue(appContext, SecureEnvironment.getString("admob_inter")));
		ad.setAdListener(new InterstitialListener() {
			@Override
			public void onAdClosed() {
				loadInterstitialAd();
			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad() {
			}
		});
		return ad;
	}

	private void loadInterstitialAd() {
		interstitialAd.loadAd(new AdRequest.AdRequestBuilder().build());
	}

	private void showInterstitialAd() {
		// Does nothing unless ads are approved and one has finished loading.
		if (AdManager.approved && interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
}
