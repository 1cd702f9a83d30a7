/*
 * Polls the activity's answer flags from a worker thread, starting CleanLocalService again on each
 * pass, and turns the final answers into ready events on the EventBus.
 */
package com.ralvanix.clean.junkcollection;

import android.content.Intent;
import android.os.SystemClock;

import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.jc.model.FirstServiceCheckEvent;
import com.ralvanix.clean.jc.model.FirstServiceReadyEvent;
import com.ralvanix.clean.jc.model.SecondServiceCheckEvent;
import com.ralvanix.clean.jc.model.SecondServiceReadyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs on a background thread; restarts the service every 200 ms and posts check events until both
 * services have answered or pending is set.
 */
class ServicePollingRunnable implements Runnable {
	final JunkCollectionActivity activity;

	ServicePollingRunnable(JunkCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (true) {
			// The answer flags are checked before pending, so when both hold at once the ready
			// events are still posted.
			if ((this.activity.firstServiceAnswered) && (this.activity.secondServiceAnswered)) {
				EventBus.getDefault().post(new FirstServiceReadyEvent());
				EventBus.getDefault().post(new SecondServiceReadyEvent());
				return;
			}
			// Pending ends the loop without any ready event being posted.
			if (this.activity.pending) {
				return;
			}
			// The sleep comes before each start, so the first start request goes out 200 ms after
			// run begins.
			SystemClock.sleep(200L);
			// On Android, starting a service that is already running delivers another start
			// request to it rather than creating a second instance.
			this.activity.startService(new Intent(this.activity,
					CleanLocalService.class));
			EventBus.getDefault().post(new FirstServiceCheckEvent());
			EventBus.getDefault().post(new SecondServiceCheckEvent());
		}
	}
}
