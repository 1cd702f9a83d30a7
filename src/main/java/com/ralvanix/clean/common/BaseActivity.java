/*
 * Counts, in one static field shared by every subclass, how many of these activities are currently
 * between onStart and onStop.
 */
package com.ralvanix.clean.common;

import android.app.Activity;

public class BaseActivity extends Activity {
	private static final String className = BaseActivity.class.getSimpleName();
	protected static int startedActivities = 0;
	
	@Override
	protected void onStart() {
		super.onStart();
		startedActivities++;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		startedActivities--;
	}
}
