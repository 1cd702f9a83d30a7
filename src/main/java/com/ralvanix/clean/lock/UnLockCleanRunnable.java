package com.ralvanix.clean.lock;

/**
 * Posted 1.5 s after the icon animation starts: opens the bottom ad dialog.
 */
class UnLockCleanRunnable implements Runnable {
	final UnLockCleanActivity activity;

	UnLockCleanRunnable(UnLockCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showDialog();
	}
}
