/*
 * An ImageView that pulses like a heartbeat: startBeating posts to its handler, which each second
 * starts expandAnimation, and the listener set in startBeatOn follows it with shrinkAnimation.
 * stopBeating ends the repost loop and clears any running animation. Both animation sets are built
 * once in the constructor and reused for every beat.
 */
package com.ralvanix.clean.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class HeartBeatImageView extends ImageView {

	private AnimationSet expandAnimation = new AnimationSet(true);
	AnimationSet shrinkAnimation = new AnimationSet(true);

	HeartBeatHandler handler = new HeartBeatHandler(this);

	public HeartBeatImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAnimations();
	}

	final void startBeatOn(View v) {
		expandAnimation.setAnimationListener(new HeartBeatAnimationListener(this, v));
		v.startAnimation(expandAnimation);
	}

	private void initAnimations() {

		expandAnimation.addAnimation(new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f));

		expandAnimation.addAnimation(new AlphaAnimation(1.0f, 0.5f));

		expandAnimation.setDuration(200);
		expandAnimation.setInterpolator(new AccelerateInterpolator());
		// Holds the 1.5x, half-alpha end state so shrink starts from it; 200 ms expand plus 500 ms
		// shrink leaves 300 ms of rest in each 1000 ms cycle.
		expandAnimation.setFillAfter(true);

		shrinkAnimation.addAnimation(new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f));

		shrinkAnimation.addAnimation(new AlphaAnimation(0.5f, 1.0f));

		shrinkAnimation.setDuration(500);
		shrinkAnimation.setInterpolator(new DecelerateInterpolator());
		// After shrink ends, the view returns to its own scale and alpha.
		shrinkAnimation.setFillAfter(false);

	}

	public void startBeating() {
		handler.sendEmptyMessage(1);
	}

	public void stopBeating() {
		handler.sendEmptyMessage(2);
		clearAnimation(); // in case in the middle
	}
}
