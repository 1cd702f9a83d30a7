package com.ralvanix.clean.lock;

import android.view.View;

/**
 * Passes a click on the lock screen's clean icon to LockActivity.onCleanClick.
 */
class CleanIconClickListener implements View.OnClickListener {
	/**
	 * Final and package-private; the activity whose handler gets every click.
	 */
	final LockActivity lockActivity;

	CleanIconClickListener(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onClick(View v) {
		lockActivity.onCleanClick(v);
	}
}
