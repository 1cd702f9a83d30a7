/*
 * Runnable posted on screen-on when boost_charging is enabled. It calls LockActivity.start and
 * prints any exception.
 */
package com.ralvanix.clean.lock;

import android.content.Context;

class ScreenOnLockTask implements Runnable {
	final LockEventReceiver receiver;
	private final Context context;
	private final String action;

	ScreenOnLockTask(LockEventReceiver receiver,
			Context context,
            java.lang.String action) {
		this.receiver = receiver;
		this.context = context;
		this.action = action;
	}

	@Override
	public void run() {
		try {
			//屏幕开启锁屏
		    LockActivity.start(context, action);
		}
		catch (Exception e)
		{
		  e.printStackTrace();
		}
	}
}
