package com.ralvanix.clean.main;

import android.view.View;

import com.b.a.aj;

/**
 * Runs after the entrance delay. It builds the animator from 0 to 2, the range
 * SplashAnimatorListener splits into stages, and attaches the alpha and end listeners. 2000L is
 * passed to b().
 */
class SplashAnimationStarter implements Runnable {

	final StartupActivity activity;
	private final View logoView;
	private final View titleView;
	private final View subtitleView;
	private final View[] dotViews;
	private final float[] dotOffsets;

	SplashAnimationStarter(StartupActivity startupActivity, View view, View view2, View view3, View[] views, float[] floats) {
		activity = startupActivity;
		logoView = view;
		titleView = view2;
		subtitleView = view3;
		dotViews = views;
		dotOffsets = floats;
	}

	public void run() {
		aj circleAnimator = aj.b(new float[]{0.0F, 2.0F});
		circleAnimator.a(new SplashAnimatorListener(this, logoView, titleView, subtitleView, dotViews, dotOffsets));
		circleAnimator.a(new SplashAnimationEndListener(this));
		circleAnimator.b(2000L);
		circleAnimator.a();
	}

}
