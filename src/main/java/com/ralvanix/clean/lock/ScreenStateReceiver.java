package com.ralvanix.clean.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {
	final LockScreenAds lockActivity;

	ScreenStateReceiver(LockScreenAds activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
			lockActivity.updateBattery(intent);
		} else if (action.equals(Intent.ACTION_TIME_TICK)) {

			lockActivity.updateClock(intent);
			lockActivity.lastScreenTime = System.currentTimeMillis();

			// Checked on each minute tick. A new load starts only after adIntervalMillis has
			// elapsed, with the screen on and no load in flight.
			if((lockActivity.lastScreenTime - lockActivity.lastShowTime) >=  lockActivity.adIntervalMillis)
			{
				if(lockActivity.screenOn && !lockActivity.adLoading) {
					// Stamped before preload, so the next load waits a full interval.
					lockActivity.lastShowTime = lockActivity.lastScreenTime;
					lockActivity.preload(lockActivity.adIndex);
				}
			}
			
		}
	}
}
