/*
 * Full-screen activity shown over the lock screen that plays the current video's file through
 * MediaPlayer, with no video surface, and offers pause, next and delete buttons. It starts from
 * MainActivity.currentVideoPath at MainActivity.videoView's current position, and the next button
 * walks GalleryAdapter.items from GalleryAdapter.selectedPosition. A phone-state listener pauses
 * playback when a call rings or goes off-hook and resumes it when the line goes idle. onPause and
 * onResume save and restore the position around such a call. Static fields let other classes reach
 * the player and the current path.
 */
package com.quameto.VAO_lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameto.VAO_player.MainActivity;

import java.io.File;

import unnamed.GalleryAdapter;

import video.art.official.videopopupplayer.R;

public class lockscreen extends Activity implements OnErrorListener {
	Button  pauseButton,deleteButton,nextButton;
	/**
	 * Written in onPause only while a call has paused playback; onResume seeks back to it.
	 */
	public static int savedPosition;
	/**
	 * Index into GalleryAdapter.items; the next button advances it only while it is below the last
	 * index.
	 */
	private int songIndex = 0;
	public static String currentSongPath = null;
	/**
	 * Static, so it stays true after this activity finishes; only onBackPressed here clears it.
	 */
	public static boolean deleteRequested = false;
	/**
	 * Static, so the player is reachable from outside this instance; onCreate and the next button
	 * each assign a new one.
	 */
	public static MediaPlayer mediaPlayer;
	public static int startIndex = 0;
	/**
	 * Set only when a call paused a playing player; it gates the resume on idle and the save and
	 * seek in onPause and onResume.
	 */
	boolean pausedByCall = false;
	private boolean appForeground = false;
	private PhoneStateListener callStateListener;

	@Override
	protected void onCreate(Bundle history) {
		super.onCreate(history);
		// False when the launching intent carries no such extra.
		appForeground= getIntent().getBooleanExtra("app_foreground",false);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, which follows here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_SHOW_WHEN_LOCKED lets the window appear above the keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.custom_notification);
		songIndex = GalleryAdapter.selectedPosition;
		try {
	        callStateListener = new PhoneStateListener() {
	            @Override
	            public void onCallStateChanged(int state, String incomingNumber) {
	                // Ringing pauses playback and switches the button to the play icon; off-hook
	                // below pauses it without changing the icon.
	                if (state == TelephonyManager.CALL_STATE_RINGING) {
	                	if (mediaPlayer != null) {
	    					if (mediaPlayer.isPlaying()) {
	    						pausedByCall = true;
	    						mediaPlayer.pause();
	    						pauseButton.setBackgroundResource(R.drawable.lock_screen_play);
	    						
	    					}
	    				}
	                }
	                else if(state == TelephonyManager.CALL_STATE_IDLE) {
	                	// The flag is not cleared here, so onResume still seeks to savedPosition
	                	// afterwards; the first idle report made when the listener registers does
	                	// nothing because the flag is still false.
	                	if (mediaPlayer != null && pausedByCall) {
	    					
	    						// Only a player that the call paused is resumed.
	    						mediaPlayer.start();
	    						pauseButton.setBackgroundResource(R.drawable.lock_screen_pause);
	    					
	    				}
	                }
	                else if(state == TelephonyManager.CALL_STATE_OFFHOOK) {
	                    if (mediaPlayer != null) {
    					if (mediaPlayer.isPlaying()) {
    						pausedByCall = true;
    						mediaPlayer.pause();
    						
    					}
    				}
	                }
	                super.onCallStateChanged(state, incomingNumber);
	            }
	        };
	        TelephonyManager mgr = null;
	        mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	        if(mgr != null) {
	            // Removed again in onDestroy with LISTEN_NONE; if registration throws, the
	            // exception is swallowed and calls no longer pause playback.
	            mgr.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	        }
	    }
		catch (Exception e) {
			
		}

		pauseButton = (Button) findViewById(R.id.btnPause);
		deleteButton = (Button) findViewById(R.id.btnDelete);
		nextButton = (Button) findViewById(R.id.btnNext);
		// Listeners
		nextButton.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				
				// Example: with 5 items and index 3, item 4 plays and index becomes 4; at index 4
				// the button does nothing.
				if (songIndex < (GalleryAdapter.items.size() - 1)) {
					
					try {
						
						// Any exception in this block is swallowed, which can leave the player
						// reset and silent.
						mediaPlayer.reset();
						pauseButton.setBackgroundResource(R.drawable.lock_screen_pause);
						currentSongPath = GalleryAdapter.items.get(songIndex + 1).path;
						
						songIndex = songIndex + 1;
						TextView videoName = (TextView) findViewById(R.id.textSongName);
						videoName.setText(new File(currentSongPath).getName());
						String path = currentSongPath;
						TextView albumNameText = (TextView) findViewById(R.id.textAlbumName);
						albumNameText.setText(" Video Popup Player");
						ImageView videoArt = (ImageView) findViewById(R.id.imageViewAlbumArt);
						// MICRO_KIND requests the smallest thumbnail; the result is null when no
						// frame can be read.
						Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path,MediaStore.Images.Thumbnails.MICRO_KIND);
						videoArt.setImageBitmap(bitmap);
						// With no thumbnail, the item after the next is loaded and started, and
						// then replaced by a second player below; the index moves past both.
						if(bitmap==null){
						
							mediaPlayer.reset();
							currentSongPath = GalleryAdapter.items.get(songIndex + 1).path;
							songIndex = songIndex + 1;
							videoName.setText(new File(currentSongPath).getName());
							path = currentSongPath;
							albumNameText.setText("Video Popup Player");
							videoArt = (ImageView) findViewById(R.id.imageViewAlbumArt);
							mediaPlayer.release();
							mediaPlayer = MediaPlayer.create(lockscreen.this, Uri.parse(currentSongPath));
							mediaPlayer.setLooping(false);
							mediaPlayer.start();
						}
						
						videoArt.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND));
						// A new player replaces the reset one instead of reusing it; the old
						// instance is released first.
						mediaPlayer.release();
						mediaPlayer = MediaPlayer.create(lockscreen.this, Uri.parse(currentSongPath));
						mediaPlayer.setLooping(false);
						// An error from the new player finishes the activity through onError.
						mediaPlayer.setOnErrorListener(lockscreen.this);
						mediaPlayer.start();
					} catch (Exception e) {
					}
				}
			}
		});
		pauseButton.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				// Toggles play and pause and keeps the button icon in step with the state.
				if (mediaPlayer.isPlaying()) {
					
					mediaPlayer.pause();
					
					pauseButton.setBackgroundResource(R.drawable.lock_screen_play);
				}
				else{

					mediaPlayer.start();

					pauseButton.setBackgroundResource(R.drawable.lock_screen_pause);
					
				}
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				deleteRequested = true;
				mediaPlayer.pause();
				// Playback is only paused here, not released, before MainActivity is opened.
				startActivity(new Intent(lockscreen.this, MainActivity.class));
				finish();
			}
		});

		// The first track comes from MainActivity.currentVideoPath, not from the item at
		// songIndex.
		currentSongPath = MainActivity.currentVideoPath;
		TextView videoName = (TextView) findViewById(R.id.textSongName);
		videoName.setText(new File(currentSongPath).getName());
		String path = currentSongPath;
		TextView albumNameText = (TextView) findViewById(R.id.textAlbumName);
		albumNameText.setText("Video Popup Player");
		ImageView videoArt = (ImageView) findViewById(R.id.imageViewAlbumArt);
		videoArt.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND ));
		// MediaPlayer.create returns a prepared player, so seekTo and start can follow at once.
		mediaPlayer = MediaPlayer.create(lockscreen.this, Uri.parse(currentSongPath));
		mediaPlayer.setLooping(false);
		mediaPlayer.setOnErrorListener(this);
		// Continues from where MainActivity.videoView stands, so that view must exist when this
		// activity starts.
		mediaPlayer.seekTo(MainActivity.videoView.getCurrentPosition());
		mediaPlayer.start();
		// Completion only resets the icon and does not advance; players created by the next button
		// do not get this listener.
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			 
			@Override
			public void onCompletion(MediaPlayer arg0) {
			
					pauseButton.setBackgroundResource(R.drawable.lock_screen_play);
			  }

			
		});
		

	}
	@Override
	protected void onPause() {
		super.onPause();
		// The position is saved only when a call paused playback.
		if (pausedByCall == true) {
			savedPosition = mediaPlayer.getCurrentPosition();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
	}
	@Override
	public void onBackPressed() {
		// Back stops and releases the player and clears MainActivity.popupFlag and the delete flag
		// before closing.
		mediaPlayer.stop();
		mediaPlayer.release();
		MainActivity.popupFlag = false;
		deleteRequested = false;
		finish();
	}

	

@Override
protected void onResume() {
	super.onResume();
	// Clears the call flag and seeks to the saved position; playback itself resumes only through
	// the idle call state or the pause button.
	if (pausedByCall == true) {
		pausedByCall = false;
		mediaPlayer.seekTo(savedPosition);
		pauseButton.setBackgroundResource(R.drawable.lock_screen_pause);
	}
}
@Override
public boolean onError(MediaPlayer mp, int what, int extra) {
	finish();

	// Returning true marks the error as handled, so MediaPlayer does not go on to call its
	// completion listener.
	return true;
}



}
