/*
 * Touch listener for UnLockCleanActivity's Facebook ad view. It returns false for every event, so
 * the touch is never consumed.
 */
package com.ralvanix.clean.lock;

import android.view.MotionEvent;
import android.view.View;

class FbBindTouchListener implements View.OnTouchListener {

	final UnLockCleanActivity activity;

	FbBindTouchListener(
			UnLockCleanActivity activity) {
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
