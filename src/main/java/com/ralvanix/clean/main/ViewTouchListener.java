/*
 * Touch listener for MainActivity views; it reads the view id on ACTION_DOWN and returns false in
 * every case, leaving the touch unconsumed.
 */
package com.ralvanix.clean.main;

import android.view.MotionEvent;
import android.view.View;

class ViewTouchListener implements View.OnTouchListener {

	final MainActivity activity;

	ViewTouchListener(MainActivity activity) {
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
