/*
 * Plays a splash sequence of three chained fade-ins and then closes itself. The app icon fades in
 * over 2000 ms. Its end listener reveals the title and fades it in over 1500 ms, and that listener
 * in turn reveals the message and fades it in over 1000 ms. The last listener calls finish(), so
 * the screen lasts about 4500 ms. A static reference to the running instance is kept from onCreate
 * until onDestroy.
 */
package com.quameto.VAO_popupvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import video.art.official.videopopupplayer.R;

public class LauncherScreen extends Activity {
	ImageView appIcon;
	ImageView titleIcon;
	TextView messageView;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
	 */
	static LauncherScreen instance;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);	 
		LauncherScreen.instance=this;
		appIcon = (ImageView) findViewById(R.id.imgAppIcon);
		titleIcon = (ImageView) findViewById(R.id.imgAppTitleIcon);
		// Kept invisible until the icon fade ends, so the title does not show before its own fade
		// begins.
		titleIcon.setVisibility(View.INVISIBLE);
		messageView = (TextView) findViewById(R.id.imgAppMsg);
		messageView.setVisibility(View.INVISIBLE);
		final AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(appIcon, "alpha", 0f, 1f);
		fadeAnim.setDuration(2000);
		animatorSet.play(fadeAnim);
		
		final AnimatorSet animatorSet1 = new AnimatorSet();
		ObjectAnimator fadeAnim1 = ObjectAnimator.ofFloat(titleIcon, "alpha", 0f, 1f);
		fadeAnim1.setDuration(1500);
		animatorSet1.play(fadeAnim1);
		
		final AnimatorSet animatorSet2 = new AnimatorSet();
		ObjectAnimator fadeAnim2 = ObjectAnimator.ofFloat(messageView, "alpha", 0f, 1f);
		fadeAnim2.setDuration(1000);
		animatorSet2.play(fadeAnim2);
		
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				titleIcon.setVisibility(View.VISIBLE);
				// Starting the next set from this listener, rather than alongside the first, is
				// what makes the fades run one after another.
				animatorSet1.start();
			}
		});
		
		animatorSet1.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				messageView.setVisibility(View.VISIBLE);
			animatorSet2.start();
			}
		});
		
		animatorSet.start();
		// This listener is added after the first set starts, which still works because this set
		// only starts about 3500 ms later.
		animatorSet2.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				finish();
			}
		});

	}
	@Override
	public void onBackPressed() {
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LauncherScreen.instance=null;
	}
	

}
