/*
 * On each repeat of the animation it listens to, fades out the activity's loading view and then
 * posts a HideViewRunnable to set that view to GONE; start and end callbacks do nothing.
 */
package com.ralvanix.clean.junkcollection;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvanix.clean.R;

class RepeatAnimationListener implements Animation.AnimationListener {
	final JunkCollectionActivity activity;

	RepeatAnimationListener(JunkCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if ((this.activity.loadingView != null)
				&& (this.activity != null)) {
			Animation fadeOut = AnimationUtils.loadAnimation(
					this.activity, R.anim.junk_fadeout);
			this.activity.loadingView
					.startAnimation(fadeOut);
			this.activity.loadingView.post(new HideViewRunnable(this));
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
