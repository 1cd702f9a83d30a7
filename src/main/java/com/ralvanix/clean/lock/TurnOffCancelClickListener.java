package com.ralvanix.clean.lock;

import android.view.View;

/**
 * Cancel in the turn-off dialog: hides the dialog layer and leaves the feature on.
 */
class TurnOffCancelClickListener implements View.OnClickListener {
	final LockActivity lockActivity;

	TurnOffCancelClickListener(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onClick(View v) {
		lockActivity.findViewById(2131427490).setVisibility(View.GONE);
	}
}
