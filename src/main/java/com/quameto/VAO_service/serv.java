package com.quameto.VAO_service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.quameto.VAO_customgallary.gallery.GalleryActivityNew;
import com.quameto.VAO_player.MainActivity;
import com.quameto.VAO_player.VodView;

import java.io.File;

import unnamed.AppSettings;
import unnamed.AppUtils;
import video.art.official.videopopupplayer.R;

/**
 * The first of the multiple popups: plays the chosen video in a floating window, and holds the
 * first popup slot while it is open.
 */
public class serv extends Service {
    /** The path this popup plays; null once it is closed. */
    public static String currentVideoPath;
    public static int popupWidth;
    /** 100 while minimised to its notification; StartService sets 200 to reopen it. */
    public static int launchState;
    private static int savedPosition;
    private static MediaPlayer audioPlayer;
    private final int notificationId = 6;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private View popupView;
    private VodView videoView;
    private Button playButton;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowParams.gravity = Gravity.CENTER;
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_xml, null);
        videoView = (VodView) popupView.findViewById(R.id.videoView);
        playButton = (Button) popupView.findViewById(R.id.play_btn);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setBackgroundResource(R.drawable.play_1);
                } else {
                    videoView.start();
                    playButton.setBackgroundResource(R.drawable.pause_1);
                }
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
        popupView.setOnTouchListener(new View.OnTouchListener() {
            float startX, startY;
            int startParamsX, startParamsY;

            public boolean onTouch(View v, MotionEvent event) {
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
                return false;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                int widthDp = mp.getVideoHeight() > mp.getVideoWidth() ? AppUtils.portraitPopupWidthDp : AppUtils.landscapePopupWidthDp;
                windowParams.width = (int) (widthDp * getResources().getDisplayMetrics().density + 0.5f);
                if (mp.getVideoWidth() > 0) {
                    windowParams.height = windowParams.width * mp.getVideoHeight() / mp.getVideoWidth();
                }
                popupWidth = windowParams.width;
                videoView.setVideoSize(windowParams.width, windowParams.height);
                windowManager.updateViewLayout(popupView, windowParams);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                playButton.setBackgroundResource(R.drawable.play_1);
            }
        });
        windowManager.addView(popupView, windowParams);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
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
            if ("popup".equals(intent.getStringExtra("mode"))) {
                currentVideoPath = GalleryActivityNew.selectedVideoPath;
            } else {
                currentVideoPath = MainActivity.currentVideoPath;
                savedPosition = MainActivity.videoView.getCurrentPosition();
            }
            GalleryActivityNew.useFirstPopup = false;
            GalleryActivityNew.useSecondPopup = true;
        }
        videoView.setVideoURI(Uri.parse(currentVideoPath));
        videoView.seekTo(savedPosition);
        videoView.start();
        playButton.setBackgroundResource(R.drawable.pause_1);
        return START_NOT_STICKY;
    }

    /** Leaves a notification that reopens the popup; with the notification player on, the audio goes on. */
    private void minimise() {
        savedPosition = videoView.getCurrentPosition();
        launchState = 100;
        windowManager.removeView(popupView);
        if (AppSettings.getInstance(this).isNotificationPlayerEnabled()) {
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
        stopSelf();
    }

    private void close() {
        currentVideoPath = null;
        popupWidth = 0;
        GalleryActivityNew.useFirstPopup = true;
        GalleryActivityNew.firstPopupCode = 0;
        GalleryActivityNew.popupCount--;
        windowManager.removeView(popupView);
        stopSelf();
    }
}
