package com.ralvanix.clean.main;

import android.view.View;

import android.animation.ValueAnimator;

/**
 * Runs after the entrance delay. It builds the animator from 0 to 2, the range
 * SplashAnimatorListener splits into stages, and attaches the alpha and end listeners. 2000L is
 * passed to setDuration().
 */
class SplashAnimationStarter implements Runnable {

	final StartupActivity activity;
	private final View logoView;
	private final View titleView;
	private final View subtitleView;
	private final View[] dotViews;
	private final float[] dotOffsets;

	SplashAnimationStarter(StartupActivity activity, View logoView, View titleView, View subtitleView, View[] dotViews, float[] dotOffsets) {
		this.activity = activity;
		this.logoView = logoView;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.dotViews = dotViews;
		this.dotOffsets = dotOffsets;
	}

	public void run() {
		ValueAnimator circleAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 2.0F});
		circleAnimator.addUpdateListener(new SplashAnimatorListener(this, logoView, titleView, subtitleView, dotViews, dotOffsets));
		circleAnimator.addListener(new SplashAnimationEndListener(this));
		circleAnimator.setDuration(2000L);
		circleAnimator.start();
	}

}
