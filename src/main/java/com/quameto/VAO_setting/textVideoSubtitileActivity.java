/*
 * Copies a bundled video to external storage, plays it, and on the first media-info event records
 * subtitle and audio flags and then opens the settings screen. onCreate runs prepareVideoFile
 * before it gives the VodView the copied path, so the file is in place before playback starts. It
 * then registers this activity as the view's prepared, info and click listener. onInfo scans the
 * player's tracks, writes the flags into the shared AppSettings instance, and uses firstLaunch so
 * SettingActivity is started once per created activity. Tapping the main layout finishes the
 * activity.
 */
package com.quameto.VAO_setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.quameto.VAO_player.VodView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AppSettings;

import video.art.official.videopopupplayer.R;

/**
 * Class to play the video  with the text subtitles
 *
 */
public class textVideoSubtitileActivity extends Activity implements MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener {
    VodView videoView;
    LinearLayout mainLayout;
    String videoPath;
    /**
     * Reassigned on every onCreate, so it points to the activity instance created last.
     */
    public static textVideoSubtitileActivity instance;

    AppSettings settings;
    /**
     * Set true in onCreate and cleared after onInfo first starts SettingActivity, so later info
     * events from the same player do not open it again.
     */
    boolean firstLaunch;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_textvideosubtitles);
        settings = AppSettings.getInstance(this);
        firstLaunch = true;
        // Must run before setVideoPath below, because the player is pointed at the file this step
        // writes; an IOException during the copy is only printed, and setup continues.
        prepareVideoFile();
        // Same folder and file name that prepareVideoFile writes to: the external storage root
        // plus /VideoPopup/tempvideo1.mp4.
        videoPath = Environment.getExternalStorageDirectory() + "/VideoPopup/tempvideo1.mp4";
        Log.i("jj", "onCreate: " + videoPath);
        mainLayout = findViewById(R.id.mainLayout);
        videoView = findViewById(R.id.videoview);
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        mainLayout.setOnClickListener(this);
        // Playback is started right after the path is set; track inspection happens later, when
        // the player calls onInfo.
        videoView.start();
    }

    /**
     * Writes each raw resource in the array to the VideoPopup folder under the fixed name
     * tempvideo1.mp4, creating the folder if needed and skipping the copy when that file already
     * exists.
     */
    private void prepareVideoFile() {
        int videoResourceId[] = {R.raw.tempvideo1};
        for (int i = 0; i < videoResourceId.length; i++) {


            try {


                String pathVideo = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoPopup";
                File dir = new File(pathVideo);
                //--- if directory does not exists create it ---//
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // After the mkdirs call above, an existing folder makes this mkdirs return false
                // and isDirectory return true, so the else branch runs; the copy is skipped only
                // when the path is neither created nor a directory.
                if (!dir.mkdirs() && !dir.isDirectory()) {


                } else {
                    File video = new File(pathVideo + "/tempvideo1.mp4");

                    // An existing file is left as it is, so the copy normally happens only on the
                    // first launch.
                    if (!video.exists()) {
                        Log.i("jj", "FromRawTofolder: " + pathVideo + File.separator + "tempvideo1.mp4");
                        copyRawResource(videoResourceId[i], pathVideo + File.separator + "tempvideo1.mp4");
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams the raw resource into target in 1024-byte chunks, replacing any file already at that
     * path, and passes any IOException up to prepareVideoFile.
     */
    private void copyRawResource(int resourceId, String target) throws IOException {
        InputStream in = getResources().openRawResource(resourceId);
        FileOutputStream out = new FileOutputStream(target);
        byte[] buff = new byte[1024];
        int read = 0;
        try {
            // read returns -1 at end of stream; the > 0 test ends the loop there, and also on a
            // zero-byte read.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }

        } finally {
            // Both streams are closed even when a read or write throws, and the exception still
            // propagates to the caller.
            in.close();
            out.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Runs on each info event the player reports; what and arg2 are ignored, and the track list is
     * rescanned every time.
     */
    @SuppressLint("NewApi")
    @Override

    public boolean onInfo(MediaPlayer mp, int what, int arg2) {
        Log.i("jj", "onInfo:on");
        // Starts as an empty array, so if getTrackInfo throws IllegalStateException the loop does
        // not run and the no-subtitle branch is taken.
        MediaPlayer.TrackInfo[] info = new MediaPlayer.TrackInfo[0];
        // 0 also means that no timed-text track was found, so a timed-text track at index 0 is
        // handled the same as no track at all.
        int subtitleTrackIndex = 0;
        try {
            info = mp.getTrackInfo();
        } catch (IllegalStateException ex) {
        }

        for (int i = 0; i < info.length; i++) {
            if (info[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                //audio
            }

            if (info[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA) {
                //metadata subtitles

            }
            if (info[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {
                //Closed cation in text

            }
            if (info[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                // Later matches overwrite earlier ones, so the last timed-text track wins; for
                // tracks video, audio, timed text at indices 0, 1, 2 this gives 2, and the
                // subtitle flag is set true.
                subtitleTrackIndex = i;
            }
            if (info[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_UNKNOWN) {
                //unknown
            }
            if (info[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                //video
            }
        }
        Intent settingsIntent = new Intent(textVideoSubtitileActivity.this, SettingActivity.class);

        if (subtitleTrackIndex == 0) {
            Log.i("jj", "onInfo: sel");

            settings.setSubtitleSelected(false);
            // The audio flag is set false in both branches; only the subtitle flag depends on the
            // scan.
            settings.setAudioSelected(false);

        } else {
            Log.i("jj", "onInfo: else");

            settings.setSubtitleSelected(true);
            settings.setAudioSelected(false);

        }
        Log.i("jj", "onInfo:e " + firstLaunch);
        // SettingActivity is opened only on the first info event after onCreate; the flag is
        // cleared right after the intent is sent.
        if (firstLaunch == true) {
            Log.i("jj", "onInfo: " + firstLaunch);
            startActivity(settingsIntent);
            firstLaunch = false;

        }


        // Returning true reports the info event as handled.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {

    }

    @Override
    public void onClick(View v) {

        // Only a click on mainLayout closes the activity; clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.mainLayout:
                finish();
                break;

            default:
                break;
        }
    }

}
