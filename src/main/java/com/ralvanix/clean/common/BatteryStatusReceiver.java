/*
 * Receives the battery broadcast and the two custom actions that BatteryNotificationController
 * registers. It writes normalized readings into the controller's fields and then asks the
 * controller's handler for an update 500 ms later.
 */
package com.ralvanix.clean.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.ralvanix.clean.main.CleanApplication;

class BatteryStatusReceiver extends BroadcastReceiver {

	final BatteryNotificationController owner;
	final BatteryNotificationController controller;

	BatteryStatusReceiver(BatteryNotificationController owner,
			BatteryNotificationController controller) {
		super();
		this.owner = owner;
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		switch (action) {
		case "android.intent.action.BATTERY_CHANGED":
			this.controller.temperature = intent.getIntExtra("temperature", 0);
			// The application keeps the raw, unscaled temperature, read before the loop below
			// runs.
			CleanApplication.lastTemperature = this.controller.temperature;
			if (this.controller.temperature > 0) {
				// The value is divided by 10 until it is 100 or less, so 315 becomes 31 and 1234
				// becomes 123 and then 12. Zero or negative values are kept as they are.
				while (this.controller.temperature > 100) {

					this.controller.temperature /= 10;
				}
			}
			// Integer math gives 100 * level / scale, so level 45 on scale 50 gives 90. A missing
			// level counts as 100.
			this.controller.batteryLevel = (100 * intent.getIntExtra("level",
					100))
					/ intent.getIntExtra("scale", 0);
			int voltage = intent.getIntExtra("voltage", 0);

			// Values of 1000 or more are read as millivolts (3900 gives 3.9), 10 to 999 as
			// hundredths (390 gives 3.9), and anything below 10 as volts already.
			if (voltage < 1000) {
				if (voltage < 10) {
					this.controller.voltage = (double) voltage / 1;
				} else {
					this.controller.voltage = (double) voltage / 100;
				}
			} else {

				this.controller.voltage = (double) voltage / 1000;
			}

			// Both CHARGING and FULL count as charging; unknown or any other status clears the
			// flag.
			int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
			switch (status) 
			{
			case BatteryManager.BATTERY_STATUS_CHARGING:
				this.controller.charging = true;
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				this.controller.charging = true;
				break;
			default:
				this.controller.charging = false;
				break;
			}

			// pluggedIn changes only while charging, and only AC sets it true; when not charging
			// it keeps its last value.
			if (this.controller.charging) {
				int plugged = intent.getIntExtra("plugged",
						BatteryManager.BATTERY_PLUGGED_AC);
				switch (plugged) {
				case BatteryManager.BATTERY_PLUGGED_AC:
					this.controller.pluggedIn = true;
					break;
				case BatteryManager.BATTERY_PLUGGED_USB:
					this.controller.pluggedIn = false;
					break;
				case BatteryManager.BATTERY_PLUGGED_WIRELESS:
					this.controller.pluggedIn = false;
					break;
				default:
					this.controller.pluggedIn = false;
					break;
				}
			}
			this.controller.updateHandler.sendEmptyMessageDelayed(1, 500L);
			break;
		// The stop action puts the countdown back to 15. The countdown action copies the extra,
		// and a missing extra gives 0.
		case "stop_trickle_action":
			this.controller.trickleCountdown = 15;
			this.controller.updateHandler.sendEmptyMessageDelayed(1, 500L);
			break;
		case "update_countdown_action":
			this.controller.trickleCountdown = intent.getIntExtra(
					"countdown_extra", 0);
			this.controller.updateHandler.sendEmptyMessageDelayed(1, 500L);
			break;
		}
	}

}
