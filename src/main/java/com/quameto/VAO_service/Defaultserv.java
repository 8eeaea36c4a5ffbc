/*
 * Plays video in a floating window drawn over other apps from a started service, stepping through
 * the shared GalleryAdapter item list, and hands playback to a plain MediaPlayer audio stream when
 * the popup is minimized. onCreate sets up the window parameters, calls setupViews to inflate the
 * popup, wire every listener and add the window, then registers home-press and phone-call
 * listeners. Each onStartCommand picks the source, starts the VodView and installs the prepared
 * listener that sizes the window from the clip's aspect ratio. Static fields such as instance,
 * playbackMode, savedPosition, savedIndex and currentVideoPath carry state across minimize,
 * restore and other screens, and playbackMode values 1000, 2000 and 3 decide which path
 * onStartCommand takes.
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.GalleryAdapter;
import unnamed.OverlayView;
import video.art.official.videopopupplayer.other_class.activity.WelcomeActivity;
import unnamed.HomeWatcher;
import unnamed.HomeListener;
import unnamed.AppUtils;
import unnamed.TimeFormatter;
import unnamed.AppSettings;
import video.art.official.videopopupplayer.R;

/**
 * 
 *Main Popup of Application
 */
public class Defaultserv extends Service implements
		MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Handle to the running service, set in onCreate; every path here that calls stopSelf also
	 * sets it back to null.
	 */
	public static Defaultserv instance;
	
	private WindowManager windowManager;
	private View popupView;
	private WindowManager.LayoutParams windowParams;
	VodView videoView;
	SeekBar seekBar;
	RelativeLayout videoFrame;
	TextView currentTimeText,durationText;
	Button volumeButton,playButton,minimizeButton,subtitleButton,fullscreenButton,closeButton,repeatButton,forwardButton,backwardButton;	
	LinearLayout bottomLayout;
	RelativeLayout topLayout;
	SubtitleView subtitleView;
	TextView subtitleText;
	TimeFormatter timeFormatter;
	Button appButton;
	OverlayView overlayView;
	String sourcePath;
	public static String currentVideoPath;
	/**
	 * Display size in pixels. onCreate assigns these so that displayWidth holds the long side and
	 * displayHeight the short side in either orientation.
	 */
	int displayWidth,displayHeight,videoHeight,videoWidth;
	HomeWatcher homeWatcher;
	/**
	 * Background thread that polls for landscape after the fullscreen button is pressed; it loops
	 * while threadRunning is true.
	 */
	Thread fullscreenThread;
	Runnable hideControlsTask;
	Notification notification;
	public static AppSettings appSettings;
	/**
	 * Playback position in ms, carried from the video to the background audio player on minimize
	 * and back again on restore.
	 */
	public static int savedPosition;
	MediaPlayer trackPlayer;
	/**
	 * Count of video and audio tracks seen while scanning tracks in onInfo; used to convert
	 * between track indices and subtitle dialog positions.
	 */
	int nonTextTrackCount = 0;
	Boolean threadRunning = true;
	public boolean popupAttached = false;
	/**
	 * 1000 after minimize, so call handling and the home key act on the audio player;
	 * onStartCommand treats 2000 as a restore from background audio and sets 3 once a restore is
	 * done.
	 */
	public static int playbackMode;
	protected boolean shouldResume = false;
	private int currentIndex = 0;
	/**
	 * 1 is the normal state; playVideoAt sets it back to 1 on every move.
	 */
	int navigationState = 1;
	/**
	 * 0 stops at the end of a clip, 1 replays the same item, 2 advances through the gallery list;
	 * cycleRepeatMode steps it and updateRepeatIcon shows it.
	 */
	static int repeatMode;
	float aspectRatio;
	boolean fullscreen = false;
	/**
	 * Set only when a call paused a player, so the idle state resumes playback only when this
	 * service did the pausing.
	 */
	boolean pausedByCall = false;
	public boolean muted = false;
	protected boolean pendingRestart = false;
	protected int notificationId = 4;
	/**
	 * Static copies of the list index and subtitle flags, written on minimize and read back by
	 * setupViews when playbackMode is 2000.
	 */
	static int savedIndex = 0;
	static boolean savedHasTimedText = false,savedSubtitlesEnabled = false;
	boolean isStarted = false;
	private boolean onlyOnce = false;
	/**
	 * Becomes true when the background audio player could not play the file; onStartCommand later
	 * clears it and re-reads the notification-player setting.
	 */
	static Boolean backgroundAudio = false;
	/**
	 * Both handlers are built when the service is constructed, so their posts run on the main
	 * thread where the views live.
	 */
	private Handler progressHandler = new Handler();
	private Handler hideHandler = new Handler();
	public MediaPlayer audioPlayer;
	private PhoneStateListener phoneStateListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	/**
	 * Refreshes the time labels and seek bar, then reposts itself every 100 ms; the chain only
	 * ends when removeCallbacks drops it, as onStartTrackingTouch, onStopTrackingTouch and
	 * onDestroy do.
	 */
	private Runnable progressUpdater = new Runnable() {
		public void run() {
			long totalTime = videoView.getDuration();
			long currentPosition = videoView.getCurrentPosition();
			durationText.setText(timeFormatter.formatTime(totalTime) + "");
			currentTimeText.setText(timeFormatter.formatTime(currentPosition) + "");
			// Progress is a percentage, matching the seek bar's max of 100 set wherever a new
			// source is loaded.
			seekBar.setProgress(timeFormatter.getProgressPercentage(currentPosition, totalTime));
			progressHandler.postDelayed(this, 100);
		}
	};

	/**
	 * Dialog labels for subtitle tracks; index 0 is always "Disable" and the rest are filled by
	 * onInfo.
	 */
	int pendingAction = 1;
	String launchMode = "";
	ArrayList<String> trackLabels = new ArrayList<>();
	int selectedTrack = 0;
	boolean hasTimedText = false;
	public boolean subtitlesEnabled = false;
	/**
	 * Set by the volume button so the next prepared callback flips mute instead of re-applying the
	 * current mute state.
	 */
	boolean volumeToggleRequested = false;
	private String currentSource = "";

	/**
	 * Started-only service: returning null means no client can bind to it.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public Defaultserv() {

	}

	public void onCreate() {
		super.onCreate();
		timeFormatter = new TimeFormatter();
		WindowManager wm = (WindowManager) Defaultserv.this
				.getSystemService(Context.WINDOW_SERVICE);
		appSettings = AppSettings.getInstance(this);
		// In landscape the display reports the long side as width; in portrait the values are
		// swapped, so a 1080x1920 portrait display still gives displayWidth 1920 and displayHeight
		// 1080.
		if (Defaultserv.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			displayWidth = wm.getDefaultDisplay().getWidth();
			displayHeight = wm.getDefaultDisplay().getHeight();
		} else {
			displayHeight = wm.getDefaultDisplay().getWidth();
			displayWidth = wm.getDefaultDisplay().getHeight();
		}
		instance = this;
		// An overlay window that does not take focus, so keys still reach the app underneath, and
		// that may extend past the screen edges while being dragged.
		windowParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);

		windowParams.gravity = Gravity.CENTER;
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Must run after windowParams, windowManager and timeFormatter exist, because setupViews
		// reads all three and adds the popup window at its end.
		setupViews();
		initHomeWatcher();
		overlayView = new OverlayView(this);
		gestureDetector = new GestureDetector(this, new TapListener());
		// Puts the service in the foreground under id 300 from the moment it is created.
		if (Build.VERSION.SDK_INT >= 14) {
			Notification notification = new NotificationCompat.Builder(getApplicationContext())
					.setSmallIcon(R.drawable.notification)
					.setContentTitle("Video Popup Player").build();
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			startForeground(300, notification);

		}
		// Ringing or off-hook pauses whichever player is active: the audio player when minimized
		// (playbackMode 1000) and background audio has not failed, otherwise the video view. Idle
		// resumes the same player, but only if pausedByCall shows that this listener paused it.
		phoneStateListener = new PhoneStateListener() {
			public void onCallStateChanged(int state, String incomingNumber) {
				if (state == TelephonyManager.CALL_STATE_RINGING) {
					if (playbackMode == 1000) {
						if (backgroundAudio != null && !backgroundAudio && audioPlayer != null && audioPlayer.isPlaying()) {
							pausedByCall = true;
							audioPlayer.pause();
						}
						
					} else {
						if (videoView != null && videoView.isPlaying()) {
							pausedByCall = true;
							videoView.pause();
							playButton.setBackgroundResource(R.drawable.play_1);
						}
					}
				} else if(state == TelephonyManager.CALL_STATE_IDLE && pausedByCall){
					pausedByCall = false;
					if (playbackMode != 1000) {
						videoView.start();
						playButton.setBackgroundResource(R.drawable.pause_1);
					} else {
						if (backgroundAudio != null && !backgroundAudio && audioPlayer != null) {
							audioPlayer.start();
						}
					}
				} else if(state == TelephonyManager.CALL_STATE_OFFHOOK){
					if (playbackMode == 1000) {
						if (backgroundAudio != null && !backgroundAudio && audioPlayer != null && audioPlayer.isPlaying()) {
							pausedByCall = true;
							audioPlayer.pause();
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
		// Registered here and unregistered with LISTEN_NONE in onDestroy.
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		if (tm != null) {
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

	}

	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onDestroy() {
		if (homeWatcher != null) {
			homeWatcher.stopWatch();
		}
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		progressHandler.removeCallbacks(progressUpdater);
		hideHandler.removeCallbacks(hideControlsTask);
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}

	public void setupViews() {
		// Inflates the popup with no parent, since it is attached straight to the WindowManager at
		// the end of this method.
		popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.pop_xml, null);
		scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
		videoView = (VodView) popupView.findViewById(R.id.videoView);
		seekBar = (SeekBar) popupView.findViewById(R.id.mplayer_seekbar);
		currentTimeText = (TextView) popupView.findViewById(R.id.mplayer_curpos);
		durationText = (TextView) popupView.findViewById(R.id.mplayer_maxpos);
		repeatButton = (Button)popupView.findViewById(R.id.suffle_btn);
		volumeButton = (Button)popupView.findViewById(R.id.popup_btn);
		playButton = (Button)popupView.findViewById(R.id.play_btn);
		bottomLayout = (LinearLayout)popupView.findViewById(R.id.bottom_layout);
		topLayout = (RelativeLayout)popupView.findViewById(R.id.up_layout);
		forwardButton = (Button) popupView.findViewById(R.id.forword_btn);
		backwardButton = (Button) popupView.findViewById(R.id.backword_btn);
		videoFrame = (RelativeLayout) popupView.findViewById(R.id.video_frame);
		subtitleView = (SubtitleView) popupView.findViewById(R.id.subs_box);
		subtitleText = (TextView)popupView.findViewById(R.id.SubtitleTextView);
		subtitleButton = (Button)popupView.findViewById(R.id.subtitle_btn);
		fullscreenButton = (Button)popupView.findViewById(R.id.fullscreenplayer);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setProgress(0);
		seekBar.setMax(100);
		minimizeButton = (Button)popupView.findViewById(R.id.minimize);

		closeButton = (Button)popupView.findViewById(R.id.cross);
		appButton = (Button)popupView.findViewById(R.id.app);
		// No source is set yet, so these first labels only show the view's initial duration and
		// position.
		long totalTime = videoView.getDuration();
		long currentPosition = videoView.getCurrentPosition();
		currentTimeText.setText(timeFormatter.formatTime(currentPosition) + "");
		durationText.setText(timeFormatter.formatTime(totalTime) + "");
		// When already fullscreen the button only leaves fullscreen. Otherwise it asks for
		// landscape, disables and dims every button, and starts a thread that checks the
		// orientation every 100 ms; once landscape is seen it posts the resize to the main thread
		// and ends the loop.
		fullscreenButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (fullscreen) {
					toggleFullscreen();
				} else {
					AppUtils.requestLandscape(instance);
					Toast.makeText(
							Defaultserv.this,
							getString(R.string.LandScapeToPortrait),
							Toast.LENGTH_LONG).show();
					fullscreenButton.setClickable(false);
					appButton.setClickable(false);
					minimizeButton.setClickable(false);
					backwardButton.setClickable(false);
					forwardButton.setClickable(false);
					playButton.setClickable(false);
					repeatButton.setClickable(false);
					volumeButton.setClickable(false);
					closeButton.setClickable(false);
					fullscreenButton.setAlpha(0.5f);
					appButton.setAlpha(0.5f);
					minimizeButton.setAlpha(0.5f);
					backwardButton.setAlpha(0.5f);
					forwardButton.setAlpha(0.5f);
					playButton.setAlpha(0.5f);
					repeatButton.setAlpha(0.5f);
					volumeButton.setAlpha(0.5f);
					closeButton.setAlpha(0.5f);
					threadRunning = true;
					// The poll runs off the main thread, so all view and window changes are posted
					// to a main-looper handler below.
					fullscreenThread = new Thread(new Runnable() {
						public void run() {
							boolean deviceIsPortrait = true;
							while (threadRunning) {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								deviceIsPortrait = AppUtils
										.isPortrait(getApplicationContext());
								if (!deviceIsPortrait) {
									Handler mainHandler = new Handler(
											Looper.getMainLooper());
									Runnable myRunnable = new Runnable() {
										public void run() {
											fullscreen = true;
											overlayView.show();
											videoFrame
													.setBackgroundResource(R.color.popup_background_transparent);
											windowParams.x = 0;
											windowParams.y = 0;
											windowParams.gravity = Gravity.CENTER;
											windowParams.height = displayHeight;
											// Fits the clip to the short side first, then to the
											// long side. With displayHeight 1080 and a 16:9 clip
											// the width is 1920, which fits a 1920 display; a 21:9
											// clip would give 2520, so the width drops to 1920 and
											// the height to 822.
											windowParams.width = (int) (windowParams.height * aspectRatio);
											if (windowParams.width > displayWidth) {
												windowParams.width = displayWidth;
												windowParams.height = (int) (windowParams.width / aspectRatio);
											}
											fullscreenButton
													.setBackgroundResource(R.drawable.screen_zoomout2);
											windowManager.updateViewLayout(
													popupView, windowParams);
											videoView.setVideoSize(
													windowParams.width,
													windowParams.height);
											fullscreenButton.setClickable(true);
											appButton.setClickable(true);
											minimizeButton.setClickable(true);
											backwardButton.setClickable(true);
											forwardButton.setClickable(true);
											playButton.setClickable(true);
											repeatButton.setClickable(true);
											volumeButton.setClickable(true);
											closeButton.setClickable(true);
											fullscreenButton.setAlpha(1.0f);
											appButton.setAlpha(1.0f);
											minimizeButton.setAlpha(1.0f);
											backwardButton.setAlpha(1.0f);
											forwardButton.setAlpha(1.0f);
											playButton.setAlpha(1.0f);
											repeatButton.setAlpha(1.0f);
											volumeButton.setAlpha(1.0f);
											closeButton.setAlpha(1.0f);
										}
									};
									mainHandler.post(myRunnable);
									threadRunning = false;
									break;
								}
							}
						}
					});
					fullscreenThread.start();
				}

			}
		});
		// Hides the controls only when both bars are showing, because toggleControls would
		// otherwise show them.
		hideControlsTask = new Runnable() {
			public void run() {
				if (topLayout.isShown() && bottomLayout.isShown()) {
					toggleControls();
				}
			}
		};
		// A restore from background audio (2000) takes the saved static state; any other start
		// takes the gallery's selected position and the current app settings.
		if (playbackMode == 2000) {
			currentIndex = savedIndex;
			subtitlesEnabled = savedSubtitlesEnabled;
			hasTimedText = savedHasTimedText;
		} else {
			currentIndex = GalleryAdapter.selectedPosition;
			popupAttached = appSettings.isNotificationPlayerEnabled();
			subtitlesEnabled = appSettings.isSubtitleFileEnabled();
			hasTimedText = appSettings.isTimedTextEnabled();
		}
		if (subtitlesEnabled) {
			subtitleView.setVisibility(View.VISIBLE);
		} else {
			if (hasTimedText) {

			}
		}
		

		// Returning true marks the error as handled, so the completion listener is not run for the
		// failed clip.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				// When the failing clip is 1080 high, the same item is retried once. Otherwise
				// playback moves to the next item, and after the last item the popup is torn down.
				if (videoHeight == 1080) {
					// Cleared before retrying so that if the same clip fails again without
					// preparing, the next error takes the advance branch instead of retrying
					// again.
					videoHeight = 0;

					try {
						currentSource = GalleryAdapter.items.get(currentIndex).path;
						currentSource = currentSource;
						Uri video = Uri.parse(currentSource);
						Defaultserv.currentVideoPath = currentSource;
						videoView.setVideoURI(video);
						seekBar.setProgress(0);
						seekBar.setMax(100);
						videoView.start();
						startProgressUpdates();
					} catch (Exception e) {

					}
				} else {
					// With 5 items, a failure at index 3 moves to index 4; a failure at index 4
					// tears the popup down.
					if (currentIndex < GalleryAdapter.items.size() - 1) {
						try {
							currentSource = GalleryAdapter.items.get(currentIndex + 1).path;
							currentSource = currentSource;
							currentIndex = currentIndex + 1;
							// navigationState 2 marks that an error advanced currentIndex. The
							// backward button then steps back one extra position to undo that
							// advance; the next move clears it.
							navigationState =2;
							Uri video = Uri.parse(currentSource);
							Defaultserv.currentVideoPath = currentSource;
							videoView.setVideoURI(video);
							seekBar.setProgress(0);
							seekBar.setMax(100);
							videoView.start();
							startProgressUpdates();

						} catch (Exception e) {

						}
					} else {
						Defaultserv.currentVideoPath = null;
						stopSelf();
						instance = null;
						windowManager.removeView(popupView);
					}
				}

				return true;

			}

		});

		// Hides the controls and detaches the subtitle view, then steps forward. If
		// items[currentIndex+1].isVideo() is false that item plays; if true the step skips to
		// currentIndex+2. Running past the end wraps to index 0 with a toast: with 5 items at
		// index 3 and item 4 reporting true, playback goes to 0.
		forwardButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				bottomLayout.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);
				if (subtitleView != null) {
					subtitleView.setText("");
					subtitleView.setVisibility(View.GONE);
					subtitleView.setPlayer(null);
				}
				if (currentIndex < GalleryAdapter.items.size() - 1) {
					Log.e("GridViewAds", "flag==" + GalleryAdapter.items.get(currentIndex + 1).isVideo()
							+ "and position==" + (currentIndex) + "1");
					if (!GalleryAdapter.items.get(currentIndex + 1).isVideo()) {
						playVideoAt(currentIndex + 1);
					} else {
						if (currentIndex < GalleryAdapter.items.size() - 2) {
							playVideoAt(currentIndex + 2);
						} else {
							Toast.makeText(Defaultserv.this,
									"First Video of Folder", Toast.LENGTH_SHORT)
									.show();
							playVideoAt(0);
						}
					}
				} else {
					Toast.makeText(Defaultserv.this, "First Video of Folder",
							Toast.LENGTH_SHORT).show();
					playVideoAt(0);

				}

			}
		});
		
		// Mirrors the forward step: if items[currentIndex-1].isVideo() is false that item plays,
		// else currentIndex-2, wrapping to the end when that would go below 0. With 5 items at
		// index 1 and item 0 reporting true, playback goes to index 4; at index 0 it goes to 4, or
		// to 3 when item 4 reports true.
		backwardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				bottomLayout.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);
				if(subtitleView != null){
					subtitleView.setText("");
					subtitleView.setVisibility(View.GONE);
					subtitleView.setPlayer(null);
				}
				if(navigationState ==2) {
					currentIndex = currentIndex - 1;
				}
				if (currentIndex > 0) {
					if (!GalleryAdapter.items.get(currentIndex - 1).isVideo()) {
						playVideoAt(currentIndex - 1);
					} else {
						if (currentIndex > 1) {
							playVideoAt(currentIndex - 2);
						} else {
							Toast.makeText(Defaultserv.this,
									"Last Video of Folder", Toast.LENGTH_SHORT)
									.show();
							playVideoAt(GalleryAdapter.items.size() - 1);
						}
					}

				} else {
					Toast.makeText(Defaultserv.this, "Last Video of Folder",
							Toast.LENGTH_SHORT).show();
					if (GalleryAdapter.items.get(GalleryAdapter.items.size() - 1).isVideo()) {
						playVideoAt(GalleryAdapter.items.size() - 2);
					} else {
						playVideoAt(GalleryAdapter.items.size() - 1);
					}

				}

			}
		});
		// Each press moves to the next repeat mode and updates its icon.
		repeatButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				cycleRepeatMode();
				updateRepeatIcon();
			}
		});
		subtitleButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				showSubtitleTrackDialog();
			}
		});
		// Mode 2 advances with the same skip rules as the forward button but without a toast, mode
		// 1 restarts the current item, and mode 0 just shows the play icon.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			public void onCompletion(MediaPlayer mp) {
				if (repeatMode == 2) {
					if (currentIndex < GalleryAdapter.items.size() - 1) {
						Log.e("GridViewAds", "flag==" + GalleryAdapter.items.get(currentIndex + 1).isVideo()
								+ "and position==" + (currentIndex) + "1");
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
		// Opens the launcher activity only while the device is in portrait; any start failure is
		// swallowed.
		appButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (AppUtils.isPortrait(getApplicationContext())) {
					try {
						Intent intent = new Intent(Defaultserv.this,
								WelcomeActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						Defaultserv.this.startActivity(intent);
					} catch (Exception e) {}
				}
			}
		});
		// Volume is applied in the prepared callback, so the button reloads the current path at
		// the same position. It then replaces the prepared listener with a wrapper that runs the
		// normal setup and then applies mute. Example: with muted false, the reload sets volume to
		// 0 and muted to true.
		volumeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				volumeToggleRequested = true;
				try {

					// Read before setVideoURI, which resets the player's position.
					int position = videoView.getCurrentPosition();
					Uri	video = Uri.parse(currentVideoPath);
					if (subtitleView != null){
						subtitleView.setPlayer(null);
					}
					videoView.setVideoURI(video);
					videoView.seekTo(position);
					playButton
							.setBackgroundResource(R.drawable.pause_1);
					videoView.start();
				} catch (Exception e) {
				}
				videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// The start's own listener still sizes the popup and sets up timed text and the .srt.
						preparedListener.onPrepared(mp);
						// When the flag is clear (later prepares such as the next item), the
						// wrapper re-applies the stored mute state after the normal setup has set
						// full volume.
						if (volumeToggleRequested) {
							volumeToggleRequested = false;
							if (muted) {

								volumeButton
										.setBackgroundResource(R.drawable.volume_icon);
								mp.setVolume(100, 100);
								muted = false;
							} else {
								mp.setVolume(0, 0);
								volumeButton
										.setBackgroundResource(R.drawable.mute_blue_60);
								muted = true;
							}
						} else {
							if (muted) {
								mp.setVolume(0, 0);
								volumeButton
										.setBackgroundResource(R.drawable.mute_blue_60);
							} else {
								volumeButton
										.setBackgroundResource(R.drawable.volume_icon);
								mp.setVolume(100, 100);
							}
						}
					}
				});
			}
		});
		
		// Toggles play and pause from the view's own state, keeping the icon in step.
		playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (videoView.isPlaying()) {
					playButton.setBackgroundResource(R.drawable.play_1);
					videoView.pause();
				} else {
					playButton.setBackgroundResource(R.drawable.pause_1);
					videoView.start();
				}
			}
		});
		

	
		// Saves position, index and subtitle flags into the statics and marks the service
		// minimized (1000). With the notification player enabled, the window is removed and the
		// clip continues as background audio; otherwise a notification is posted and the service
		// stops.
		minimizeButton
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						try {
							hideHandler.removeCallbacks(hideControlsTask);
							if (fullscreen) {
								overlayView.hide();
							}
							savedPosition = videoView
									.getCurrentPosition();
							playbackMode = 1000;
							savedIndex = currentIndex;
							savedSubtitlesEnabled = subtitlesEnabled;
							savedHasTimedText = hasTimedText;
							if(subtitleView != null){
								subtitleView.setPlayer(null);
							}
							if (popupAttached) {
								// The window is removed before the audio player starts, and
								// playback state is read from videoView inside
								// switchToBackgroundAudio.
								windowManager.removeView(popupView);
								switchToBackgroundAudio();
							} else {
								Toast.makeText(getApplicationContext(),
										"You can reopen the Popup From Notifications",
										Toast.LENGTH_LONG).show();
								showNotification(1);
								windowManager.removeView(popupView);
								instance = null;
								Defaultserv.this.stopSelf();
							}
						} catch (Exception e) {
						}
					}
				});

		// Everything runs in a try, so a failed removeView or stopSelf is swallowed silently.
		closeButton
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						try {
							hideHandler.removeCallbacks(hideControlsTask);
							if (fullscreen) {
								overlayView.hide();
							}
							if(subtitleView != null){
								subtitleView.setPlayer(null);
							}
							currentVideoPath = null;
							GalleryActivityNew.defaultPopupCode = 1;
							// Closing flags the popup as closed for the gallery. The popup count
							// belongs to the multiple popups, so it stays as it is.
							windowManager.removeView(popupView);
							instance = null;
							Defaultserv.this.stopSelf();
						} catch (Exception e) {
						}
					}
				});
		
		/**
		 * Drags the popup within the screen and feeds the gesture detectors
		 */
		popupView.setOnTouchListener(new View.OnTouchListener() {
			// This is the same object as windowParams, so drag offsets persist into later resizes
			// that reuse x and y.
			WindowManager.LayoutParams params = windowParams;
			double startPosX, startPosY, touchStartRawX, touchStartRawY;
			@Override
			public boolean onTouch(View view, MotionEvent touchevent) {
				scaleDetector.onTouchEvent(touchevent);
				gestureDetector.onTouchEvent(touchevent);
				switch (touchevent.getAction()) {
				// Remembers where the window and the finger started, so each move is applied as an
				// offset from the drag origin, not from the last move.
				case MotionEvent.ACTION_DOWN:
					startPosX = params.x;
					startPosY = params.y;
					touchStartRawX = touchevent.getRawX();
					touchStartRawY = touchevent.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					params.x = (int) (startPosX + (touchevent
							.getRawX() - touchStartRawX));
					params.y = (int) (startPosY + (touchevent
							.getRawY() - touchStartRawY));
					// Offsets are measured from the centre (gravity CENTER) and clamped to half
					// the display. In fullscreen x stays within ±displayWidth/2 and y within
					// ±displayHeight/2; otherwise the bounds swap, so with a 1920x1080 display y
					// stays within ±960 and x within ±540.
					if(fullscreen){
						if (params.y > (displayHeight / 2)) {
							params.y = (displayHeight / 2);
						}
						if (params.y < -(displayHeight /2)) {
							params.y = -(displayHeight / 2);
						}

						if (params.x > (displayWidth / 2)) {
							params.x = (displayWidth / 2);
						}
						if (params.x < -(displayWidth /2)) {
							params.x = -(displayWidth / 2);
						}
					}else{
						if (params.y > (displayWidth / 2)) {
							params.y = (displayWidth / 2);
						}
						if (params.y < -(displayWidth /2)) {
							params.y = -(displayWidth / 2);
						}

						if (params.x > (displayHeight / 2)) {
							params.x = (displayHeight / 2);
						}
						if (params.x < -(displayHeight /2)) {
							params.x = -(displayHeight / 2);
						}
					}
					windowManager.updateViewLayout(popupView, params);
					break;
				}
				return false;
			}
		});
		// If the overlay cannot be added, the exception is dropped and the popup simply does not
		// appear.
		try {
			windowManager.addView(popupView, windowParams);
		} catch (WindowManager.BadTokenException badTokenException) {
		}
	}

	/**
	 * Pinch resizing. onScaleBegin records the video's current size; each onScale multiplies that
	 * stored size by the step's factor and applies it only when the width stays above the minimum
	 * popup width and the height stays below displayWidth.
	 */
	class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
		private int startWidth;
		private int startHeight;
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The stored size grows even when the size check below rejects it, so a continued
			// pinch builds on the scaled value. Example: 640x360 with factor 1.1 becomes 704x396.
			startWidth = (int) (startWidth * detector.getScaleFactor());
			startHeight = (int) (startHeight * detector.getScaleFactor());
			bottomLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.GONE);
			// Portrait clips use the portrait minimum width, all other clips the landscape one.
			if (videoHeight > videoWidth) {
			if (startWidth > dpToPx(AppUtils.portraitPopupWidthDp)
					&& startHeight < (displayWidth)) {
				windowParams.width = startWidth;
				windowParams.height = startHeight;
				videoView.setVideoSize(windowParams.width,
						windowParams.height);
				videoFrame
						.setLayoutParams(new RelativeLayout.LayoutParams(
								windowParams.width,
								windowParams.height));
				videoFrame.requestLayout();
				videoFrame.invalidate();
				windowManager.updateViewLayout(popupView, windowParams);

			}
			} else {
				if (startWidth > dpToPx(AppUtils.landscapePopupWidthDp)
						&& startHeight < (displayWidth)) {
					windowParams.width = startWidth;
					windowParams.height = startHeight;
					videoView.setVideoSize(windowParams.width,
							windowParams.height);
					videoFrame
							.setLayoutParams(new RelativeLayout.LayoutParams(
									windowParams.width,
									windowParams.height));
					videoFrame.requestLayout();
					videoFrame.invalidate();
					windowManager.updateViewLayout(popupView, windowParams);

				}
			}
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			videoFrame
					.setBackgroundResource(R.color.popup_background_transparent);
			bottomLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.GONE);
			// Starts from the video view's actual size, not the window's.
			startWidth = videoView.getWidth();
			startHeight = videoView.getHeight();
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}

	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;

	/**
	 * A confirmed single tap, one that is not part of a double tap, toggles the controls and
	 * restarts the 20-second auto-hide.
	 */
	class TapListener extends GestureDetector.SimpleOnGestureListener {
		public TapListener() {
		}
		public boolean onDoubleTapEvent(MotionEvent event) {

          return super.onDoubleTapEvent(event);

		}

		public boolean onSingleTapConfirmed(MotionEvent event) {
			hideHandler.removeCallbacks(hideControlsTask);
			hideHandler.postDelayed(hideControlsTask, 20000);
			toggleControls();
			return true;
		}

	}
	/**
	 * Loads the item at index, resets navigationState and the shared path, and restarts progress
	 * updates; the window size, timed text and subtitles are set later by the prepared listener.
	 */
	private void playVideoAt(int index) {
		currentSource = GalleryAdapter.items.get(index).path;
		currentIndex = index;
		navigationState = 1;
		currentVideoPath = currentSource;
		videoView.setVideoURI(Uri.parse(currentSource));
		seekBar.setProgress(0);
		seekBar.setMax(100);
		videoView.start();
		startProgressUpdates();
		playButton.setBackgroundResource(R.drawable.pause_1);
	}

	/**
	 * Cycles 0 to 1 to 2 and back to 0; any other value stays as it is.
	 */
	private void cycleRepeatMode(){
		if(repeatMode == 0){
			repeatMode = 1;
		}else{
			if(repeatMode == 1){
				repeatMode = 2;
			}else{
				if(repeatMode == 2){
					repeatMode = 0;
				}
			}
		}
		Log.e("DefaultServ", "repeatCounter==" + repeatMode);
	}
	/**
	 * Starts the 100 ms refresh loop.
	 */
	public void startProgressUpdates() {
		progressHandler.postDelayed(progressUpdater, 100);
	}
	/**
	 * Posts an ongoing notification under notificationId whose tap opens StartDefaultService; the
	 * text is the file name of currentVideoPath, so that path must be non-null here.
	 */
	protected Notification showNotification(int id) {
		notification = new NotificationCompat.Builder(this)
				.setContentTitle("Video Popup Player")
				.setContentText(new File(currentVideoPath).getName())
				.setTicker("Notification!")
				.setWhen(System.currentTimeMillis())
				.setContentIntent(
						PendingIntent.getActivity(this, notificationId,
								new Intent(this, StartDefaultService.class),
								PendingIntent.FLAG_UPDATE_CURRENT))
				.setOngoing(true).setAutoCancel(false)
				.setSmallIcon(R.drawable.notification).build();
		notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_AUTO_CANCEL;
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
				.notify(notificationId, notification);
		return notification;
	}
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent data, int startid, int id) {
		// launchMode "popup" means the clip came from the gallery; any other value hands playback
		// over from MainActivity.
		launchMode = data.getStringExtra("mode");
		if(subtitleView != null){
			subtitleView.setText("");
			subtitleView.setVisibility(View.GONE);
			subtitleView.setPlayer(null);
		}
		try {
			// Schedules auto-hide of the controls 20 seconds after each start.
			hideHandler.postDelayed(hideControlsTask, 20000);
		} catch (Exception e) {

		}

		// Resumes a video that a call paused.
		if (pausedByCall) {
			videoView.start();
			playButton.setBackgroundResource(R.drawable.pause_1);
		}
		// Restore from background audio: if the popup had been removed, the window is added back,
		// the audio position is taken and the audio player released, mute is cleared and
		// fullscreen is left. The video then reloads currentVideoPath at savedPosition.
		if (playbackMode == 2000) {
			if (popupAttached) {
				try {
					windowManager.addView(popupView, windowParams);
				} catch (WindowManager.BadTokenException e) {
				}
				savedPosition = audioPlayer.getCurrentPosition();
				audioPlayer.stop();
				audioPlayer.release();
				if (muted) {

					volumeButton
							.setBackgroundResource(R.drawable.volume_icon);
					muted = false;
				}
				if (fullscreen) {
					toggleFullscreen();
				}
			}
			try {
				Uri	video = Uri.parse(currentVideoPath);
				videoView.setVideoURI(video);
				videoView.seekTo(savedPosition);
				playButton.setBackgroundResource(R.drawable.pause_1);
				videoView.start();
				startProgressUpdates();
			} catch (Exception e) {
			}
		} else {
			// A fresh start takes the gallery's selected index. If the service was minimized with
			// the popup removed, the window comes back and the audio position is taken first.
			currentIndex = GalleryAdapter.selectedPosition;
			if (backgroundAudio != null && !backgroundAudio) {
				if (popupAttached && playbackMode == 1000) {
					windowManager.addView(popupView, windowParams);
					savedPosition = audioPlayer.getCurrentPosition();
					audioPlayer.stop();
					audioPlayer.release();
				}
			}
			if (launchMode.equals("popup")) {
				sourcePath = GalleryActivityNew.selectedVideoPath;
				currentVideoPath = sourcePath;
				videoView.setVideoURI(Uri.parse(sourcePath));
			} else {
				sourcePath = MainActivity.currentVideoPath;
				currentVideoPath = sourcePath;
				// Repeat mode is handed over from MainActivity in the "repeatCounter" extra,
				// defaulting to 0.
				repeatMode = data.getIntExtra("repeatCounter", 0);
				videoView.setVideoURI(Uri.parse(sourcePath));
			}

		}
		// After a restore the mode becomes 3. When background audio had failed, popupAttached is
		// re-read from settings and the failure flag cleared.
		if (playbackMode == 2000) {
			if (backgroundAudio != null && backgroundAudio) {
				popupAttached = appSettings.isNotificationPlayerEnabled();
				backgroundAudio = false;
			}
			playbackMode = 3;
		} else {
			if (popupAttached && playbackMode == 1000) {
				playbackMode = 3;
			}
			if (launchMode.equals("popup")) {
				videoView.start();
				seekBar.setProgress(0);
				seekBar.setMax(100);
				startProgressUpdates();
			} else {
				// A handoff from MainActivity continues from that player's current position.
				videoView.seekTo(MainActivity.videoView
						.getCurrentPosition());
				videoView.start();
				seekBar.setProgress(0);
				seekBar.setMax(100);
				startProgressUpdates();
			}
		}
		// The info listener, which builds the subtitle track list, is only attached on API 17 and
		// later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			videoView.setOnInfoListener(this);
		}
		// Each start plays at full volume, as the listener below sets it.
		muted = false;
		videoView.setOnPreparedListener(preparedListener = new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// Runs on every prepare of this view: each playVideoAt, error retry and volume
				// reload. It wires timed text and any .srt file, sizes the window from the clip,
				// sets full volume and shows the controls.
				if (hasTimedText) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						attachSubtitleListener(mp);
					}
				}
				if (subtitlesEnabled && currentVideoPath != null) {
					// An .srt next to the clip with the same base name is loaded; without one, the
					// subtitle view is cleared and hidden but stays attached to the player.
					if (AppUtils.fileExists(toSrtPath(currentVideoPath))) {
						subtitleView.setVisibility(View.VISIBLE);
						subtitleView.setPlayer(mp);
						subtitleView.setSubtitleSource(
								toSrtPath(currentVideoPath),
								"application/x-subrip");
					} else {
						subtitleView.setText("");
						subtitleView.setVisibility(View.GONE);
						subtitleView.setPlayer(mp);
						subtitleView.setSubtitleSource(null,
								"application/x-subrip");

					}
				}
				videoHeight = mp.getVideoHeight();
				videoWidth = mp.getVideoWidth();
				// For a 1280x720 clip this is about 1.78. A clip reporting zero height gives an
				// infinite or NaN ratio, which then flows into the window sizes below.
				aspectRatio = (float) videoWidth / (float) videoHeight;
				if (fullscreen) {
					windowParams.x = 0;
					windowParams.y = 0;
					windowParams.gravity = Gravity.CENTER;
					windowParams.height = displayHeight;
					windowParams.width = (int) (windowParams.height * aspectRatio);
					if (windowParams.width > displayWidth) {
						windowParams.width = displayWidth;
						windowParams.height = (int) (windowParams.width / aspectRatio);
					}
					videoView.setVideoSize(windowParams.width,
							windowParams.height);
					fullscreenButton
							.setBackgroundResource(R.drawable.screen_zoomout2);
					windowManager.updateViewLayout(popupView, windowParams);

				} else {
					// Outside fullscreen the width is a fixed dp value and the height follows the
					// ratio: at density 2.0 a width of 200 dp is 400 px, so a 16:9 clip gets 225
					// px.
					if (videoHeight > videoWidth) {
						windowParams.width = dpToPx(AppUtils.portraitPopupWidthDp);
						windowParams.height = (int) (windowParams.width / aspectRatio);
						videoView.setVideoSize(windowParams.width,
								windowParams.height);
						windowManager.updateViewLayout(popupView, windowParams);
					} else {
						windowParams.width = dpToPx(AppUtils.landscapePopupWidthDp);
						windowParams.height = (int) (windowParams.width / aspectRatio);
						videoView.setVideoSize(windowParams.width,
								windowParams.height);
						windowManager.updateViewLayout(popupView, windowParams);
					}
				}
				volumeButton
						.setBackgroundResource(R.drawable.volume_icon);
				// Full volume and the volume icon match the muted=false set just before this
				// listener.
				mp.setVolume(100.0F, 100.0F);
				bottomLayout.setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.VISIBLE);
			}
		});
		updateRepeatIcon();
		return START_NOT_STICKY;
	}
	/**
	 * Nothing happens while dragging; the seek is applied when the drag ends.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	/**
	 * Stops the refresh loop so it does not move the thumb while the user drags it.
	 */
	public void onStartTrackingTouch(SeekBar seekBar) {
		progressHandler.removeCallbacks(progressUpdater);
	}

	/**
	 * Converts the 0–100 progress to a time in the clip's duration, seeks there, then restarts the
	 * loop.
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {
		progressHandler.removeCallbacks(progressUpdater);
		videoView.seekTo(timeFormatter.progressToTimer(seekBar.getProgress(),
				videoView.getDuration()));
		startProgressUpdates();
	}
	/**
	 * Rounds to the nearest pixel: 33 dp at density 1.5 gives 49.5 + 0.5 = 50 px.
	 */
	public int dpToPx(int dp) {
		float density = getResources().getDisplayMetrics().density;
		return (int) ((dp * density) + 0.5f);
	}
	/**
	 * Hides both bars only when both are showing; any other mix shows both.
	 */
	public void toggleControls() {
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
	 * A home press outside minimized mode calls toggleFullscreen. That leaves fullscreen if
	 * active; otherwise it re-enables the buttons and ends any pending landscape poll.
	 */
	private void initHomeWatcher() {

		homeWatcher = new HomeWatcher(this);
		homeWatcher.setOnHomePressedListener(new HomeListener() {
			public void onHomePressed() {
				if (playbackMode != 1000) {

					toggleFullscreen();
				}
			}
			public void onHomeLongPressed() {
			}
            
		});
		homeWatcher.startWatch();
	}
	/**
	 * Only leaves fullscreen. Entering it is done by the fullscreen button's poll thread; when not
	 * fullscreen this method just restores the buttons and stops that thread.
	 */
	@SuppressLint("NewApi")
	public void toggleFullscreen() {
		if (fullscreen) {
			fullscreen = false;
			overlayView.hide();
			videoFrame.setBackgroundResource(R.color.popup_background_transparent);
			fullscreenButton
					.setBackgroundResource(R.drawable.screen_zoomin_popup);
			// Recentres the window and returns it to the default popup width for the clip's shape,
			// with height from the aspect ratio; a layout update on a detached view throws
			// IllegalArgumentException, which is ignored.
			if (videoHeight > videoWidth) {
				windowParams.x = 0;
				windowParams.y = 0;
				windowParams.gravity = Gravity.CENTER;
				windowParams.width = dpToPx(AppUtils.portraitPopupWidthDp);
				windowParams.height = (int) (windowParams.width / aspectRatio);
				videoView.setVideoSize(windowParams.width, windowParams.height);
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
			fullscreenButton.setClickable(true);
			appButton.setClickable(true);
			minimizeButton.setClickable(true);
			backwardButton.setClickable(true);
			forwardButton.setClickable(true);
			playButton.setClickable(true);
			repeatButton.setClickable(true);
			volumeButton.setClickable(true);
			closeButton.setClickable(true);
			fullscreenButton.setAlpha(1.0f);
			appButton.setAlpha(1.0f);
			minimizeButton.setAlpha(1.0f);
			backwardButton.setAlpha(1.0f);
			forwardButton.setAlpha(1.0f);
			playButton.setAlpha(1.0f);
			repeatButton.setAlpha(1.0f);
			volumeButton.setAlpha(1.0f);
			closeButton.setAlpha(1.0f);
			// Clearing the flag ends the polling loop on its next check, at most 100 ms later.
			if (fullscreenThread != null) {
				if (fullscreenThread.isAlive()) {
					threadRunning = false;
				}
			}

		}
	}
	/**
	 * Plays the current clip's sound through a new MediaPlayer from savedPosition. prepare is
	 * synchronous, so this blocks the calling thread until the file is ready.
	 */
	protected void switchToBackgroundAudio() {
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
		// When prepare fails, the exception is only logged and the player is not started.
		// isPlaying then decides between continuing and falling back to a notification.
		if (audioPlayer.isPlaying()) {
			try {
				if (muted) {
					audioPlayer.setVolume(0.0f, 0.0f);
				}
				// Mirrors the video's paused state, so a paused clip stays paused as audio.
				if (!videoView.isPlaying()) {
					audioPlayer.pause();
				}
			} catch (Exception e) {
			}
			// Moves the foreground notification to id 44, pointing at StartDefaultService.
			startForegroundNotification(44);
			Toast.makeText(getApplicationContext(),
					"You can reopen the Popup From Notifications",
					Toast.LENGTH_LONG).show();
			// Mode 2 advances with the same skip rules as the video, mode 1 restarts the item, and
			// mode 0 lets the audio end.
			audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							if (repeatMode == 2) {
								if (currentIndex < GalleryAdapter.items.size() - 1) {
									Log.e("GridViewAds",
											"flag==" + GalleryAdapter.items.get(currentIndex + 1).isVideo()
													+ "and position=="
													+ (currentIndex) + "1");
									if (!GalleryAdapter.items.get(
											currentIndex + 1).isVideo()) {
										playAudioAt(currentIndex + 1);
									} else {
										if (currentIndex < GalleryAdapter.items
												.size() - 2) {
											playAudioAt(currentIndex + 2);
										} else {
											playAudioAt(0);
										}
									}
								} else {
									playAudioAt(0);
								}
							} else {
								if (repeatMode == 1) {
									playAudioAt(currentIndex);
								}
							}

						}
					});
		} else {
			// Marks background audio as failed, so onStartCommand re-reads the notification-player
			// setting on the next restore.
			backgroundAudio = true;
			audioPlayer.release();
			showNotification(1);

			Toast.makeText(getApplicationContext(),
					"Audio Format Not Supported in background for this video.",
					Toast.LENGTH_LONG).show();
			instance = null;
			Defaultserv.this.stopSelf();
		}

	}
	/**
	 * Reuses the same audio player for a new gallery item; as in switchToBackgroundAudio,
	 * isPlaying decides between a foreground notification and stopping the service.
	 */
	private void playAudioAt(int index) {
		currentSource = GalleryAdapter.items.get(index).path;
		currentIndex = index;
		currentVideoPath = currentSource;
		try {
			audioPlayer.reset();
			audioPlayer.setDataSource(currentVideoPath);
			audioPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		audioPlayer.start();
		if (audioPlayer.isPlaying()) {
			try {
				if (muted) {
					audioPlayer.setVolume(0.0f, 0.0f);
				}
			} catch (Exception e) {
			}
			startForegroundNotification(44);
		} else {
			backgroundAudio = true;
			showNotification(1);
			Toast.makeText(getApplicationContext(),
					"Audio Format Not Supported in background for this video.",
					Toast.LENGTH_LONG).show();
			instance = null;
			Defaultserv.this.stopSelf();
		}

	}
	/**
	 * Makes the service foreground under id i with an ongoing notification that opens
	 * StartDefaultService; the text is the file name of currentVideoPath.
	 */
	protected Notification startForegroundNotification(int i) {
		Intent intent = new Intent(this, StartDefaultService.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notification = new NotificationCompat.Builder(this)
				.setContentTitle("Video Popup Player")
				.setContentText(new File(currentVideoPath).getName())
				.setTicker("Notification!")
				.setWhen(System.currentTimeMillis())
				.setContentIntent(
						PendingIntent.getActivity(this, 5, intent, 0))
				.setOngoing(true).setAutoCancel(false)
				.setSmallIcon(R.drawable.notification).build();
		startForeground(i, notification);
		return notification;
	}
	/**
	 * Replaces everything after the last dot with ".srt": "clip.mp4" gives "clip.srt". A path with
	 * no dot throws StringIndexOutOfBoundsException.
	 */
	protected String toSrtPath(String videoPath) {
		return videoPath.substring(0, videoPath.lastIndexOf(".")) + ".srt";
	}
	@SuppressLint("NewApi")
	protected void attachSubtitleListener(MediaPlayer mediaPlayer) {
		// Shows each timed-text cue in the subtitle text view; a cue with no text clears it.
		mediaPlayer
				.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
					public void onTimedText(MediaPlayer mp, TimedText text) {
						if(text!=null){
						if (text.getText() != null) {
							subtitleText.setText(text.getText());
						} else {
							subtitleText.setText("");
						}}
					}
				});
	}
	/**
	 * Each info event rebuilds the subtitle track list when timed text is enabled. Labels go in
	 * after "Disable" at i − (nonTextTrackCount − 1), counting only video and audio tracks seen
	 * before. The first timed-text track is selected automatically.
	 */
	@SuppressLint("NewApi")
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (hasTimedText) {
			trackPlayer = mp;
			MediaPlayer.TrackInfo[] trackInfos = mp.getTrackInfo();
			int trackCount = trackInfos.length;
			if (!trackLabels.isEmpty()) {
				trackLabels.clear();
			}
			boolean autoSelect = true;
			selectedTrack = 0 ;
			trackLabels.add(0, "Disable");
			nonTextTrackCount = 0;
			for (int i = 0; i < trackCount; i++) {
				MediaPlayer.TrackInfo info = trackInfos[i];
				if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
					nonTextTrackCount += 1;
				}
				if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_UNKNOWN) {

				}
				if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA) {

				}
				if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {

				}
				if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
					// Example: tracks [video, audio, text, text] give "Track 1" at i=2 and "Track
					// 2" at i=3, and selectedTrack becomes 2.
					trackLabels.add(i - (nonTextTrackCount - 1), "Track "
							+ (i - (nonTextTrackCount - 1)) + " - ["
							+ info.getLanguage() + "]");
					if (autoSelect) {
						mp.selectTrack(i);
						autoSelect = false;
						selectedTrack = i;
					}
				}
				if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
					nonTextTrackCount += 1;
				}
			}
			// A selected track is never index 0 once a text track follows a video or audio track,
			// so the subtitle text and button show only when such a track was found.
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
	 * Lists the labels from onInfo. The checked row is selectedTrack − (nonTextTrackCount − 1);
	 * picking row n selects track (nonTextTrackCount − 1) + n. With two video/audio tracks, track
	 * 2 shows as row 1 and row 2 selects track 3.
	 */
	protected void showSubtitleTrackDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.AlertDialogCustom));

		alertDialogBuilder.setTitle("Subtitle track");
		String[] trackArray = new String[trackLabels.size()];
		trackLabels.toArray(trackArray);
		alertDialogBuilder.setSingleChoiceItems(trackArray, selectedTrack - (nonTextTrackCount - 1),
				new DialogInterface.OnClickListener() {
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog, int which) {
						selectedTrack = (nonTextTrackCount - 1) + which;
						// "Disable" only hides the text view; the track already chosen stays
						// selected on the player.
						if (which == 0) {
							subtitleText.setVisibility(View.GONE);
						} else {
							subtitleText.setVisibility(View.VISIBLE);
							trackPlayer
									.selectTrack((nonTextTrackCount - 1) + which);
						}
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		// A service has no activity window, so the dialog is shown as a system alert window.
		alertDialog.getWindow()
				.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();

	}

	/**
	 * Shows the icon for the current repeat mode; a value outside 0–2 leaves the icon unchanged.
	 */
	private void updateRepeatIcon(){
		if (repeatMode == 0) {
			repeatButton.setBackgroundResource(R.drawable.popup_pause_one);
		} else {
			if (repeatMode == 1) {
				repeatButton.setBackgroundResource(R.drawable.popup_reapeat_one);
			} else {
				if (repeatMode == 2) {
					repeatButton.setBackgroundResource(R.drawable.popup_reapeat_list);
				}
			}
		}
	}
}
