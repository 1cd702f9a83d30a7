package com.ralvanix.clean.lock;

/**
 * Posted to the clock view, so the first time update runs once the view is attached.
 */
class TimeUpdateRunnable implements Runnable {
	final LockActivity lockActivity;

	TimeUpdateRunnable(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void run() {
		// Called with null, so updateTime must accept a missing argument here.
		lockActivity.updateTime(null);
	}
}
