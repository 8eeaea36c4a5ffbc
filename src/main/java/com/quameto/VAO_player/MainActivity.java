/*
 * A full-screen player that shares its state with the popup, lock screen and background-audio code
 * through static fields. onCreate works out what to play in order. It takes the "id" extra if
 * present. It then takes over a player held by PlayAudio (state 40) or by the lock screen, keeping
 * that player's position and releasing it. The video is then played at that position. Turning off
 * the screen hands playback to the lock screen. Leaving the app with background audio enabled
 * hands it to PlayAudio. The popup button hands it to a popup service, which reads
 * currentVideoPath and videoView from here.
 */
package com.quameto.VAO_player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quameto.VAO_lockscreen.lockscreen;
import com.quameto.VAO_service.Defaultserv;

import unnamed.AppSettings;
import unnamed.GalleryAdapter;
import video.art.official.videopopupplayer.R;

/**
 * The full-screen player. It plays the path given as extra "id", or, started without one, goes on
 * with the current video where the background audio or the lock screen player left it.
 */
public class MainActivity extends Activity {
    /**
     * Static, so it keeps the previous video when the activity is started without an "id" extra,
     * and other components can read it.
     */
    public static String currentVideoPath;
    /**
     * Static so a popup service can read its position when it takes over.
     */
    public static VodView videoView;
    /** Set when the audio is handed to PlayAudio; PlayAudio clears it once it has taken over. */
    public static boolean audioInBackground = false;
    /** 0 no repeat, 1 repeat this video, 2 go on through the folder. */
    public static int repeatMode = 0;
    /** True while the lock screen player has the video. */
    public static boolean popupFlag = false;
    private Button playButton;

    /**
     * Acts only when the screen goes off during playback. It pauses, shows the play icon, sets
     * popupFlag and opens the lock screen player.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setBackgroundResource(R.drawable.play_1);
                popupFlag = true;
                startActivity(new Intent(MainActivity.this, lockscreen.class).putExtra("app_foreground", true));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        videoView = (VodView) findViewById(R.id.videoView);
        playButton = (Button) findViewById(R.id.play_btn);
        String path = getIntent().getStringExtra("id");
        if (path != null) {
            currentVideoPath = path;
        }
        int position = 0;
        // Uses the background player only if PlayAudio reports state 40 and still holds one.
        // Nulling it and setting state 1 stops it being taken over a second time.
        if (PlayAudio.serviceState == 40 && PlayAudio.mediaPlayer != null) {
            position = takeOver(PlayAudio.mediaPlayer);
            currentVideoPath = PlayAudio.currentPath;
            GalleryAdapter.selectedPosition = PlayAudio.currentIndex;
            PlayAudio.mediaPlayer = null;
            PlayAudio.serviceState = 1;
        } else if (lockscreen.deleteRequested && lockscreen.mediaPlayer != null) {
            position = takeOver(lockscreen.mediaPlayer);
            currentVideoPath = lockscreen.currentSongPath;
            // Finds the gallery index of the lock screen's path. The loop does not stop early, so
            // the last match wins, and no match leaves selectedPosition unchanged.
            for (int i = 0; i < GalleryAdapter.items.size(); i++) {
                if (GalleryAdapter.items.get(i).path.equals(currentVideoPath)) {
                    GalleryAdapter.selectedPosition = i;
                }
            }
            lockscreen.mediaPlayer = null;
            lockscreen.deleteRequested = false;
        }
        videoView.setVideoPath(currentVideoPath);
        // position stays 0 when no player was taken over, so a fresh video starts at the
        // beginning.
        videoView.seekTo(position);
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (repeatMode == 1) {
                    videoView.start();
                } else if (repeatMode == 2 && GalleryAdapter.items != null && !GalleryAdapter.items.isEmpty()) {
                    // Wraps to the first item after the last. For example, with 5 items, 4 becomes
                    // (4+1)%5 = 0.
                    GalleryAdapter.selectedPosition = (GalleryAdapter.selectedPosition + 1) % GalleryAdapter.items.size();
                    currentVideoPath = GalleryAdapter.items.get(GalleryAdapter.selectedPosition).path;
                    videoView.setVideoPath(currentVideoPath);
                    videoView.start();
                } else {
                    playButton.setBackgroundResource(R.drawable.play_1);
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                videoView.togglePlayback(playButton);
            }
        });
        final Button repeatButton = (Button) findViewById(R.id.suffle_btn);
        repeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cycles through 0, 1, 2 and back to 0, matching the three icons below.
                repeatMode = (repeatMode + 1) % 3;
                repeatButton.setBackgroundResource(repeatMode == 0 ? R.drawable.popup_pause_one
                        : repeatMode == 1 ? R.drawable.popup_reapeat_one : R.drawable.popup_reapeat_list);
            }
        });
        findViewById(R.id.popup_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                videoView.pause();
                // serv, when started with a mode other than "popup", reads the path and position
                // from this activity's statics and the repeat mode from "repeatCounter".
                Intent popup = new Intent().putExtra("mode", "player").putExtra("repeatCounter", repeatMode);
                if (AppSettings.getInstance(MainActivity.this).isMultiplePopupsEnabled()) {
                    GalleryAdapter.startMultiplePopup(MainActivity.this, currentVideoPath, popup);
                } else {
                    startService(popup.setClass(MainActivity.this, Defaultserv.class));
                }
            }
        });
        // Registered for the activity's whole life and unregistered in onDestroy.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /** Stops a player that had this video and gives its position. */
    private static int takeOver(MediaPlayer player) {
        int position = player.getCurrentPosition();
        player.stop();
        player.release();
        return position;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (AppSettings.getInstance(this).isBackgroundAudioEnabled() && videoView.isPlaying()) {
            audioInBackground = true;
            startService(new Intent(this, PlayAudio.class)
                    .setAction("com.quameto.customnotification.action.startforeground")
                    .putExtra("currentSongIndex", GalleryAdapter.selectedPosition));
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }
}
