package com.ralvanix.clean.common;

import android.app.Activity;

/**
 * Screen helper of the lock screen; LockActivity builds one in onCreate and calls nothing else on
 * it, so it only keeps the activity.
 */
public class ScreenHelper {

	/**
	 * Held only; no method here reads it.
	 */
	final Activity activity;

	public ScreenHelper(Activity activity) {
		this.activity = activity;
	}
}
