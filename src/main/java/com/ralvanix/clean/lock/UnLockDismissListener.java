package com.ralvanix.clean.lock;

import android.content.DialogInterface;

/**
 * Closing the bottom ad dialog closes UnLockCleanActivity too.
 */
class UnLockDismissListener implements DialogInterface.OnDismissListener {
	final UnLockCleanActivity activity;

	UnLockDismissListener(UnLockCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Any dismissal, by button, back or outside touch, ends the activity.
		activity.finish();
	}
}
