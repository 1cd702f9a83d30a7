package com.ralvanix.clean.lock;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns false, so the touch still reaches the ad's own click handling.
 */
class UnLockTouchListener implements View.OnTouchListener {

	final UnLockCleanActivity activity;

	UnLockTouchListener(UnLockCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.getId();
		}
		return false;
	}
}
