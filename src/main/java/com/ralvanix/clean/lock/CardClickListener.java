package com.ralvanix.clean.lock;

import android.view.View;

import com.ralvanix.clean.common.util.Analytics;

/**
 * A click on the card ad unlocks, as a click on the other networks' ads does.
 */
class CardClickListener implements View.OnClickListener {
	final LockActivity lockActivity;

	CardClickListener(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// Counted first, so the report does not depend on what unlockKeyguard does next.
		Analytics.reportEvent("lockactivity_jcl_native_click_count");
		lockActivity.unlockKeyguard();
	}
}
