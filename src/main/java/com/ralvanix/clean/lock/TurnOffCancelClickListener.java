package com.ralvanix.clean.lock;

import android.view.View;

import com.ralvanix.clean.R;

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
		// Looked up again on each click; nothing is written, so the charging screen stays on.
		lockActivity.findViewById(R.id.lock_dialog_layer).setVisibility(View.GONE);
	}
}
