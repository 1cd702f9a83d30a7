/*
 * Runnable posted on screen-on when boost charging is off, a network is up and start and end hours
 * differ. It starts LockActivity only inside that hour window.
 */
package com.ralvanix.clean.lock;

import android.content.Context;

import com.ralvanix.clean.common.RemoteConfigManager;

class ScreenOnTimeWindowTask implements Runnable {
	final LockEventReceiver receiver;
	private final Context context;
	private final int lowerBound;
	private final int upperBound;
	private final String action;

	ScreenOnTimeWindowTask(LockEventReceiver receiver,
			Context context, int lowerBound, int upperBound, 
            String action) {
		this.receiver = receiver;
		this.context = context;
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
		this.action = action;
	}

	@Override
	public void run() {
		
		int hour = RemoteConfigManager.getInstance(context).getServerHour();
		// The end hour arrives as lowerBound. Start 8, end 20 keeps hours 8 to 20. Start 20, end 8
		// takes the else branch: 20 to 24 or 0 to 8, so hour 3 starts and hour 12 does not.
		if (lowerBound >= upperBound) {
			if (hour >= upperBound && hour <=lowerBound ) {
				// window within the same day
				LockActivity.start(context, action);
			}
		} else {
			if (hour >= upperBound && hour <=24 || hour>=0 && hour <=lowerBound ) {
				// window spanning midnight
				LockActivity.start(context, action);
			}
		}

	}
}
