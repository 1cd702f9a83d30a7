/*
 * Sets the loading view of the listener's activity to GONE, so it stops taking layout space.
 */
package com.ralvanix.clean.junkcollection;

import android.view.View;

class HideViewRunnable implements Runnable {
	final RepeatAnimationListener owner;

	HideViewRunnable(RepeatAnimationListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		owner.activity.loadingView.setVisibility(View.GONE);
	}
}
