package com.ralvanix.clean.main;

import android.view.View;

class ProgressUpdater implements Runnable {

	final MainActivity activity;

	ProgressUpdater(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Polls every 100 ms while spinAnimator is running, then hides the scan view and picks a
		// theme.
		if (activity.storageStats != null && activity.spinAnimator != null) {
			if (activity.spinAnimator.isRunning()) {
				activity.junkScanButton.postDelayed(this, 100);
			} else {
				activity.rotateText.setVisibility(View.INVISIBLE);

				activity.storageStats.refreshStorageStats();
				// Integer percent, and ratio / 60 is 1 from 60% up. For example, 75 gives theme 1
				// and 59 gives theme 0.
				long ratio = activity.storageStats.usedSize * 100 / activity.storageStats.totalSize;
				long junks = ratio / 60;
				activity.applyTheme(junks > 0 ? 1 : 0, 0f);
			}
		}
	}
}
