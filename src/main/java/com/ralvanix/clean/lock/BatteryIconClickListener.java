package com.ralvanix.clean.lock;

import android.view.View;

/**
 * Passes a click on the lock screen's battery icon to LockActivity.onBatteryClick.
 */
class BatteryIconClickListener implements View.OnClickListener {
	/**
	 * Final and package-private; the activity whose handler gets every click.
	 */
	final LockActivity lockActivity;

	BatteryIconClickListener(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onClick(View v) {
		lockActivity.onBatteryClick(v);
	}
}
