package com.ralvanix.clean.main;

import android.view.View;

import android.animation.ValueAnimator;

class SplashAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final SplashAnimationStarter parent;
	private final View logoView;
	private final View titleView;
	private final View subtitleView;
	private final View[] dotViews;
	private final float[] dotOffsets;

	SplashAnimatorListener(SplashAnimationStarter parent, View logoView, View titleView, View subtitleView, View[] dotViews, float[] dotOffsets) {
		this.parent = parent;
		this.logoView = logoView;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.dotViews = dotViews;
		this.dotOffsets = dotOffsets;
	}

	/**
	 * <p>Fades the views in step by step according to the animated value.</p>
	 *
	 * @param animation The running animation.
	 */
	public void onAnimationUpdate(ValueAnimator animation) {
		float progress = ((Float) animation.getAnimatedValue()).floatValue();
		// Stages of progress. Below 0.5 the logo alpha goes from 0.5 to 1. Below 0.75 the title goes
		// from 0.75 to 1. Below 1.5 the subtitle goes from 0.25 to 1.
		if (progress < 0.5D) {
			logoView.setAlpha(0.5F + progress);
		} else if (progress < 0.75D) {
			titleView.setAlpha(0.25F + progress);
		} else if (progress < 1.5D) {
			subtitleView.setAlpha(progress - 0.5F);
		} else {
			// From 1.5 up, each dot shows the fractional part of progress plus its offset, e.g. 1.6 +
			// 0.8 = 2.4, giving alpha 0.4. dotOffsets must be at least as long as dotViews.
			for (int i = 0; i < dotViews.length; ++i) {
				View v = dotViews[i];
				float f = dotOffsets[i] + progress;
				v.setAlpha(f - (float) ((int) f));
			}
		}

	}
}
