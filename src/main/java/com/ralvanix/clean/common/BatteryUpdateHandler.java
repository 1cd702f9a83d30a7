package com.ralvanix.clean.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of BatteryNotificationController: message 1, sent after every battery or
 * setting change, rebuilds (or cancels) the ongoing notification.
 */
class BatteryUpdateHandler extends Handler {

	final BatteryNotificationController controller;

	/** The controller comes twice, as BatteryNotificationController passes it; one is kept. */
	BatteryUpdateHandler(BatteryNotificationController owner,
			BatteryNotificationController controller) {
		// Bound to the main looper, so the notification is rebuilt on the main thread whichever
		// thread sends message 1.
		super(Looper.getMainLooper());
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored.
		if (msg.what == 1) {
			controller.refreshNotification();
		}
	}
}
