package com.ralvanix.clean.lock;

import android.view.View;

/**
 * Passes a click on the lock screen's app-store icon to LockActivity.onAppStoreClick.
 */
class AppStoreIconClickListener implements View.OnClickListener {
	/**
	 * Final and package-private; the activity whose handler gets every click.
	 */
	final LockActivity lockActivity;

	AppStoreIconClickListener(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onClick(View v) {
		lockActivity.onAppStoreClick(v);
	}
}
