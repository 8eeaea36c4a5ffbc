/*
 * Plays the current video's audio in the background with a MediaPlayer and shows a custom
 * notification, id 101, whose buttons send commands back to this same service. onStartCommand
 * picks a route by API level. Below 16, the "DO" extra selects a command in handleCommand, which
 * posts a plain notification wired by bindNotificationButtons. From 16, the intent action selects
 * it in handleActionIntent, which runs the service in the foreground with action-based buttons.
 * Player, path and index live in static fields shared with MainActivity and GalleryAdapter, and
 * the start command must come first, because the other commands stop the service while mediaPlayer
 * is null.
 */
package com.quameto.VAO_player;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import unnamed.GalleryAdapter;

import video.art.official.videopopupplayer.R;

public class PlayAudio extends Service {
    /**
     * The one player for the whole process; it stays null when the start command could not open
     * the file.
     */
    public static MediaPlayer mediaPlayer;
    public static String currentPath;
    /**
     * Position in GalleryAdapter.items of the item now playing, taken from the "currentSongIndex"
     * extra and then moved by playIndex.
     */
    static int currentIndex;
    private final String logTag = "NotificationService";
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while a service object is
     * alive.
     */
    static PlayAudio instance = null;
    String command;
    NotificationManager notificationManager;
    Notification notification;
    RemoteViews remoteViews;
    NotificationCompat.Builder builder;
    /**
     * Starts at 1, becomes 100 on every start command, and becomes 40 when openPlayerActivity
     * hands playback back to MainActivity.
     */
    public static int serviceState = 1;
    private PhoneStateListener phoneStateListener;
    /**
     * True only when the call listener paused the player, so the end of a call resumes only
     * playback the call interrupted, not playback the user paused.
     */
    private boolean pausedByCall = false;
    /**
     * Counts playIndex attempts in a row that did not start; a successful start resets it to 0.
     */
    private int failedInRow = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        final int PHONE_STATE_CHANGED = 32;
        try {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {

                    // Both ringing and an answered call pause only a playing player and mark the
                    // pause as call-made; idle resumes only when that mark is set and clears it
                    // first.
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        try{
                            if(mediaPlayer!=null && mediaPlayer.isPlaying()){
                                pausedByCall = true;
                                mediaPlayer.pause();
                            }
                        }catch (Exception e){}
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        try{
                            if(mediaPlayer!=null && pausedByCall){
                                pausedByCall = false;
                                mediaPlayer.start();
                            }
                        }catch (Exception e){}
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        try{
                            if(mediaPlayer!=null && mediaPlayer.isPlaying()){
                                pausedByCall = true;
                                mediaPlayer.pause();
                            }
                        }catch (Exception e){}
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };

            // The whole registration sits in a try, so if it fails the service still plays, just
            // without call handling.
            TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneStateListener, PHONE_STATE_CHANGED);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceState = 100;

        // Below API 16, commands arrive as "DO" extras; from 16, as intent actions set by
        // startForegroundNotification.
        if (Build.VERSION.SDK_INT < 16) {
            handleCommand(intent);
        } else {
            handleActionIntent(intent);
        }

        // If the system kills the service, it is not recreated unless start intents are pending.
        return START_NOT_STICKY;
    }

    private void handleCommand(Intent intent) {

        // Each intent on this path must carry a "DO" string extra; command.equals is called on it
        // without a null check.
        Bundle extras = intent.getExtras();
        command = (String) extras.get("DO");
        serviceState = 100;
        if (command.equals("Started")) {
            currentIndex = intent.getIntExtra("currentSongIndex", 0);
            // When the background flag is set, it is cleared, and the player is built by hand so
            // an IOException can release it and null it out. Otherwise MediaPlayer.create opens
            // the same path.
            if (MainActivity.audioInBackground == true) {
                MainActivity.audioInBackground = false;
                currentPath = MainActivity.currentVideoPath;
                mediaPlayer = new MediaPlayer();
                try {
                    // Set the data source to the mediaFile location
                    mediaPlayer.setDataSource(currentPath);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {

                currentPath = MainActivity.currentVideoPath;
                // create returns null when the file cannot be opened; that player is left unstarted.
                mediaPlayer = MediaPlayer.create(this, Uri.parse(currentPath));

            }
            if (mediaPlayer != null) {
                // Resumes the audio at the position the video view had reached, so
                // MainActivity.videoView must exist here.
                mediaPlayer.seekTo(MainActivity.videoView.getCurrentPosition());
                mediaPlayer.start();
            }
            // isPlaying rejects both a null player and a start that did not take; only then are
            // the notification and completion listener set up, otherwise the service stops itself.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                showNotification(this);
                attachCompletionListener(mediaPlayer);
            } else {
                Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
                stopSelf();
            }

        } else if (command.equals("playpause"))    //playpause
        {
            playPause();

        } else if (command.equals("stop"))    //stop service
        {
            stopPlayback();

        } else if (command.equals("next"))    //next audio
        {
            playNext();

        } else if (command.equals("openvideo"))    //Open VideoPlayer
        {
            openPlayerActivity();

        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void handleActionIntent(Intent intent) {

        // These action strings must match the ones startForegroundNotification puts on its button
        // intents.
        if (intent.getAction().equals("com.quameto.customnotification.action.startforeground")) {
            currentIndex = intent.getIntExtra("currentSongIndex", 0);
            if (MainActivity.audioInBackground == true) {
                MainActivity.audioInBackground = false;
                currentPath = MainActivity.currentVideoPath;
                mediaPlayer = new MediaPlayer();
                try {
                    // Set the data source to the mediaFile location
                    mediaPlayer.setDataSource(currentPath);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {

                currentPath = MainActivity.currentVideoPath;
                mediaPlayer = MediaPlayer.create(this, Uri.parse(currentPath));

            }
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(MainActivity.videoView.getCurrentPosition());
                mediaPlayer.start();
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                startForegroundNotification(this);
                attachCompletionListener(mediaPlayer);
            } else {
                Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
                stopSelf();
            }

        } else if (intent.getAction().equals("com.quameto.customnotification.action.open")) {
            openPlayerActivity();
        } else if (intent.getAction().equals("com.quameto.customnotification.action.play")) {
            playPause();
        } else if (intent.getAction().equals("com.quameto.customnotification.action.next")) {
            playNext();

        } else if (intent.getAction().equals("com.quameto.customnotification.action.stopforeground")) {
            // Leaves the foreground state and removes its notification before playback is stopped.
            stopForeground(true);
            stopPlayback();

        }

    }

    /**
     * Builds the notification used below API 16. builder and remoteViews are kept in fields so
     * playPause, playIndex and the completion listener can rebuild and repost it.
     */
    private void showNotification(PlayAudio service) {

        builder = new NotificationCompat.Builder(service)
                .setContentTitle("Video Popup VAO_player")
                .setSmallIcon(R.drawable.notification)
                .setOngoing(true)
                .setAutoCancel(true);
        remoteViews = new RemoteViews(service.getPackageName(), R.layout.big_notification);
        try {
            remoteViews.setTextViewText(R.id.textSongName, new File(MainActivity.currentVideoPath).getName());
            remoteViews.setImageViewResource(R.id.play, R.drawable.pause_white_60);
        } catch (Exception e) {
        }
        bindNotificationButtons(remoteViews, service);
        builder.setContent(remoteViews);
        // Stored for the later reposts of id 101.
        notificationManager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(101, builder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void startForegroundNotification(PlayAudio service) {
        // The API 16+ notification. All four buttons use request code 0 but differ in action, and
        // PendingIntent matching compares actions, so each button still gets its own
        // PendingIntent.
        remoteViews = new RemoteViews(service.getPackageName(), R.layout.big_notification);
        try {
            remoteViews.setTextViewText(R.id.textSongName, new File(MainActivity.currentVideoPath).getName());
            remoteViews.setImageViewResource(R.id.play, R.drawable.pause_white_60);
        } catch (Exception e) {
        }

        Intent playIntent = new Intent(this, PlayAudio.class);
        playIntent.setAction("com.quameto.customnotification.action.play");
        remoteViews.setOnClickPendingIntent(R.id.play, PendingIntent.getService(this, 0, playIntent, 0));

        Intent nextIntent = new Intent(this, PlayAudio.class);
        nextIntent.setAction("com.quameto.customnotification.action.next");
        remoteViews.setOnClickPendingIntent(R.id.next, PendingIntent.getService(this, 0, nextIntent, 0));

        Intent stopIntent = new Intent(this, PlayAudio.class);
        stopIntent.setAction("com.quameto.customnotification.action.stopforeground");
        remoteViews.setOnClickPendingIntent(R.id.cross, PendingIntent.getService(this, 0, stopIntent, 0));

        Intent openvideoIntent = new Intent(this, PlayAudio.class);
        openvideoIntent.setAction("com.quameto.customnotification.action.open");
        remoteViews.setOnClickPendingIntent(R.id.imageViewAlbumArt, PendingIntent.getService(this, 0, openvideoIntent, 0));

        // An empty notification gets its content view, flags and icon assigned directly. It is
        // kept in the field so later updates repost this same object after remoteViews changes.
        notification = new Notification.Builder(service).build();
        notification.contentView = remoteViews;
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.notification;
        // Uses the same id 101 as every notify and cancel call, so updates replace this
        // notification rather than adding one.
        startForeground(101, notification);
        notificationManager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(101, notification);

    }

    /**
     * These intents differ only in extras, which PendingIntent matching ignores. The distinct
     * request codes 0, 1, 2 and 4 keep the buttons apart; with a shared code and flags 0, every
     * button would reuse the first PendingIntent and its "DO" value.
     */
    public static void bindNotificationButtons(RemoteViews remoteViews, PlayAudio service) {

        Intent pause = new Intent(service, PlayAudio.class);
        pause.putExtra("DO", "playpause");
        remoteViews.setOnClickPendingIntent(R.id.play, PendingIntent.getService(service, 0, pause, 0));

        Intent close = new Intent(service, PlayAudio.class);
        close.putExtra("DO", "stop");
        remoteViews.setOnClickPendingIntent(R.id.cross, PendingIntent.getService(service, 1, close, 0));

        Intent open = new Intent(service, PlayAudio.class);
        open.putExtra("DO", "openvideo");
        remoteViews.setOnClickPendingIntent(R.id.imageViewAlbumArt, PendingIntent.getService(service, 2, open, 0));

        Intent next = new Intent(service, PlayAudio.class);
        next.putExtra("DO", "next");
        remoteViews.setOnClickPendingIntent(R.id.next, PendingIntent.getService(service, 4, next, 0));


    }


    /**
     * Null player: remove the notification and stop. Otherwise toggle playback and swap the button
     * icon to match. The repost uses builder.build() below 16 and the stored notification from 16.
     * The try absorbs the case where remoteViews or notificationManager were never set.
     */
    void playPause() {
        if (mediaPlayer == null) {
            cancelNotification();
            stopSelf();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            try {
                remoteViews.setImageViewResource(R.id.play, R.drawable.play_gray_60);
                if(Build.VERSION.SDK_INT < 16) {
                    notificationManager.notify(101, builder.build());
                }else {
                    notificationManager.notify(101, notification);
                }
            }catch(Exception e){}
        } else {
            mediaPlayer.start();
            try {
                remoteViews.setImageViewResource(R.id.play, R.drawable.pause_white_60);
                if(Build.VERSION.SDK_INT < 16) {
                    notificationManager.notify(101, builder.build());
                }else{
                    notificationManager.notify(101, notification);
                }
            } catch (Exception e) {}
        }
    }

    void stopPlayback() {
        // This broadcast collapses the notification shade after a button tap.
        sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        if (mediaPlayer == null) {
            cancelNotification();
            stopSelf();
        } else {
            mediaPlayer.stop();
            cancelNotification();
            stopSelf();
        }
    }

    /**
     * Advances to the next item, but when that item is a video it jumps two places without
     * checking the second one, and it wraps to 0. Example with 5 items: index 2 with item 3 a
     * video plays 4; index 3 with item 4 a video fails 3 < 3 and wraps to 0; index 4 wraps to 0.
     */
    void playNext() {
        if (mediaPlayer == null) {
            cancelNotification();
            stopSelf();
        } else {
            if (currentIndex < (GalleryAdapter.items.size() - 1)) {
                if (!GalleryAdapter.items.get(currentIndex + 1).isVideo()) {
                    playIndex(currentIndex + 1);
                } else {
                    if (currentIndex < (GalleryAdapter.items.size() - 2)) {
                        playIndex(currentIndex + 2);
                    } else {
                        Toast.makeText(this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                        playIndex(0);
                    }
                }
            } else {
                Toast.makeText(this, "First Video of Folder", Toast.LENGTH_SHORT).show();
                playIndex(0);
            }
        }
    }

    /**
     * Returns to the on-screen player. The activity needs FLAG_ACTIVITY_NEW_TASK because it is
     * started from a service; the notification is then removed and the service stopped.
     */
    void openPlayerActivity() {
        sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        if (mediaPlayer == null) {
            cancelNotification();
            stopSelf();
        } else {
            serviceState = 40;
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            cancelNotification();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the call listener with LISTEN_NONE so it does not outlive the service.
        instance = null;
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }


    /**
     * Decides what happens when a track ends, based on MainActivity.repeatMode. Mode 2 advances
     * like playNext but without the toast, mode 1 replays currentIndex, and any other value leaves
     * the player stopped with the play icon shown.
     */
    private void attachCompletionListener(MediaPlayer currentPlayer) {
        currentPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (MainActivity.repeatMode == 2) {
                    if (currentIndex < (GalleryAdapter.items.size() - 1)) {

                        Log.e("GridViewAds","flag=="+GalleryAdapter.items.get(currentIndex + 1).isVideo()+"and position=="+currentIndex + "1");

                        if (!GalleryAdapter.items.get(currentIndex + 1).isVideo()) {
                            playIndex(currentIndex + 1);
                        } else {
                            if (currentIndex < (GalleryAdapter.items.size() - 2)) {
                                playIndex(currentIndex + 2);
                            } else {
                                playIndex(0);
                            }
                        }
                    } else {
                        playIndex(0);
                    }
                } else if (MainActivity.repeatMode == 1) {
                    playIndex(currentIndex);
                } else {
                    try {
                        remoteViews.setImageViewResource(R.id.play, R.drawable.play_gray_60);
                        if(Build.VERSION.SDK_INT < 16) {
                            notificationManager.notify(101, builder.build());
                        }else{
                            notificationManager.notify(101, notification);
                        }
                    } catch (Exception e) {}
                }
            }
        });
    }

    /**
     * An out-of-range index throws in the first try, leaving currentPath and currentIndex
     * unchanged, so the same path is reloaded. Player errors are only logged, so the notification
     * still updates afterwards.
     */
    private void playIndex(int index) {
        try {
            currentPath = GalleryAdapter.items.get(index).path;
            currentIndex = index;
        } catch (Exception e) {
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(currentPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Started only when prepare succeeded; otherwise isPlaying stays false.
        remoteViews.setTextViewText(R.id.textSongName, new File(currentPath).getName());
        try {
            remoteViews.setImageViewResource(R.id.play, R.drawable.pause_white_60);
            if(Build.VERSION.SDK_INT < 16) {
                notificationManager.notify(101, builder.build());
            }else {
                notificationManager.notify(101, notification);
            }
        } catch (Exception e) {
        }
        // A failed start moves on through playNext; once every item of the list has failed in a
        // row, the service stops.
        if (mediaPlayer.isPlaying()) {
            failedInRow = 0;
        } else {
            Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
            // playIndex and playNext call each other here. Example with 3 items that all fail: the
            // count goes 1 and 2, each followed by playNext; at 3 the check 3 < 3 is false, so the
            // notification is cancelled and the service stops.
            if (++failedInRow < GalleryAdapter.items.size()) {
                playNext();
            } else {
                cancelNotification();
                stopSelf();
            }
        }
    }


    /**
     * Removes id 101, which both notification paths post under.
     */
    public void cancelNotification() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(101);
    }
}//end of main class
