/*
 * A VideoView with two helpers. setVideoSize fixes the pixel size of its drawing surface through
 * the SurfaceHolder, and togglePlayback switches the video between playing and paused while
 * updating a button's background.
 */
package com.quameto.VAO_player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.VideoView;

import video.art.official.videopopupplayer.R;

public class VodView extends VideoView {
    public VodView(Context context) {
        super(context);
    }
    public VodView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    public VodView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }

    public void setVideoSize(int width,int height) {
        SurfaceHolder sh = getHolder();

        // The surface buffer keeps width by height pixels and is scaled to the view's bounds
        // instead of following its layout size.
        sh.setFixedSize(width, height);

    }

    /** Pauses a playing video or plays a paused one, and shows on the button what a tap does next. */
    public void togglePlayback(View playButton) {
        if (isPlaying()) {
            pause();
            playButton.setBackgroundResource(R.drawable.play_1);
        } else {
            start();
            playButton.setBackgroundResource(R.drawable.pause_1);
        }
    }
}
