package com.ralvanix.clean.lock;

import android.view.View;

/**
 * Passes a click on the lock screen's hiding action (turn off the charging screen) to LockActivity.onTurnOffClick.
 */
class HidingActionClickListener implements View.OnClickListener {
	/**
	 * Final and package-private; the activity whose handler gets every click.
	 */
	final LockActivity lockActivity;

	HidingActionClickListener(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onClick(View v) {
		lockActivity.onTurnOffClick(v);
	}
}
