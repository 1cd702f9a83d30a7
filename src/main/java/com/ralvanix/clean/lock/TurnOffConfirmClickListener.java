package com.ralvanix.clean.lock;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralvanix.clean.common.util.Analytics;
import com.ralvanix.clean.common.util.AppHelper;

/**
 * Confirm in the turn-off dialog: turns the charging screen off under the same "config" key that
 * LockCloseActivity writes, hides the dialog layer and closes the lock screen.
 */
class TurnOffConfirmClickListener implements View.OnClickListener {
	final LockActivity lockActivity;
	/**
	 * Handed in by LockActivity; cancel finds the same layer by id instead.
	 */
	private final RelativeLayout dialogLayer;

	TurnOffConfirmClickListener(LockActivity activity, RelativeLayout dialogLayer) {
		this.lockActivity = activity;
		this.dialogLayer = dialogLayer;
	}

	@Override
	public void onClick(View v) {
		// Saved before the layer hides and the activity finishes, so the choice holds whatever
		// happens next.
		AppHelper.putPref(lockActivity, "config", "boost_charging", false);
		Analytics.reportEvent("lockactivity_turn_off_count");
		dialogLayer.setVisibility(View.GONE);
		// Closes the lock screen at once instead of waiting for a slide or an ad click.
		lockActivity.finish();
	}
}
