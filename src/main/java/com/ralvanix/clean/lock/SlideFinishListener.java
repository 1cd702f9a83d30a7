package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.Analytics;
import com.ralvanix.clean.lock.view.SildingFinishLayout;

/**
 * The slide to the right unlocks and closes the lock screen.
 */
class SlideFinishListener implements SildingFinishLayout.OnSildingFinishListener {
	final LockActivity lockActivity;

	SlideFinishListener(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onSildingFinish() {
		// Reported before unlockKeyguard, as the ad-click listeners do.
		Analytics.reportEvent("lockactivity_slide_unlock_count");
		lockActivity.unlockKeyguard();
	}
}
