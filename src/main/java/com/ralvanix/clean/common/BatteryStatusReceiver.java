package com.ralvanix.clean.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.ralvanix.clean.main.CleanApplication;

class BatteryStatusReceiver extends BroadcastReceiver {

	final BatteryNotificationController owner;
	final BatteryNotificationController service;

	BatteryStatusReceiver(BatteryNotificationController batteryService,
			BatteryNotificationController service) {
		super();
		this.owner = batteryService;
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A switch on a String throws NullPointerException for a null action.
		switch (action) {
		case "android.intent.action.BATTERY_CHANGED":
			this.service.temperature = intent.getIntExtra("temperature", 0);
			CleanApplication.screenHeight = this.service.temperature;
			if (this.service.temperature > 0) {
				// Divides by 10 until at most 100, e.g. 312 becomes 31, and 1050 becomes 105 then
				// 10. Zero or negative readings are kept.
				while (this.service.temperature > 100) {

					this.service.temperature /= 10;
				}
			}
			// Example: level 45 with scale 100 gives 45. A missing scale defaults to 0 and throws
			// ArithmeticException.
			this.service.batteryLevel = (100 * intent.getIntExtra("level",
					100))
					/ intent.getIntExtra("scale", 0);
			int voltage = intent.getIntExtra("voltage", 0);

			// Normalizes by magnitude, e.g. 3900 → 3.9, 390 → 3.9, 4 → 4.0.
			if (voltage < 1000) {
				if (voltage < 10) {
					this.service.voltage = (double) voltage / 1;
				} else {
					this.service.voltage = (double) voltage / 100;
				}
			} else {

				this.service.voltage = (double) voltage / 1000;
			}

			int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
			switch (status) 
			{
			case BatteryManager.BATTERY_STATUS_CHARGING:
				this.service.charging = true;
				break;
			// A full battery also counts as charging.
			case BatteryManager.BATTERY_STATUS_FULL:
				this.service.charging = true;
				break;
			default:
				this.service.charging = false;
				break;
			}

			// pluggedIn becomes true only for AC. When not charging, it keeps its previous value.
			if (this.service.charging) {
				int plugged = intent.getIntExtra("plugged",
						BatteryManager.BATTERY_PLUGGED_AC);
				switch (plugged) {
				case BatteryManager.BATTERY_PLUGGED_AC:
					this.service.pluggedIn = true;
					break;
				case BatteryManager.BATTERY_PLUGGED_USB:
					this.service.pluggedIn = false;
					break;
				case BatteryManager.BATTERY_PLUGGED_WIRELESS:
					this.service.pluggedIn = false;
					break;
				default:
					this.service.pluggedIn = false;
					break;
				}
			}
			this.service.updateHandler.sendEmptyMessageDelayed(1, 500L);
			break;
		case "stop_trickle_action":
			this.service.trickleCountdown = 15;
			this.service.updateHandler.sendEmptyMessageDelayed(1, 500L);
			break;
		case "update_countdown_action":
			this.service.trickleCountdown = intent.getIntExtra(
					"countdown_extra", 0);
			this.service.updateHandler.sendEmptyMessageDelayed(1, 500L);
			break;
		}
	}

}
