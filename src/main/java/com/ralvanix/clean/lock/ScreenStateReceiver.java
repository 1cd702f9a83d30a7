package com.ralvanix.clean.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {
	final LockActivity lockActivity;

	ScreenStateReceiver(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
			lockActivity.updateBattery(intent);
		} else if (action.equals(Intent.ACTION_TIME_TICK)) {

			lockActivity.updateTime(intent);
			lockActivity.lastResumeTime = System.currentTimeMillis();

			// Checked on each minute tick. A new load starts only after lockIntervalMillis has
			// elapsed, with the screen resumed and no load in flight.
			if((lockActivity.lastResumeTime - lockActivity.lastAttemptTime) >=  lockActivity.lockIntervalMillis)
			{
				if(lockActivity.isResumed && !lockActivity.adRequested) {
					// Stamped before loading, so the next load waits a full interval.
					lockActivity.lastAttemptTime = lockActivity.lastResumeTime;
					lockActivity.loadAdByIndex(lockActivity.adIndex);
				}
			}
			
		}
	}
}
