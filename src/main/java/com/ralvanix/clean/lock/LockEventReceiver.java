/*
 * Screen-on, and power-connect only while a launcher is in front, choose one of three ways to
 * start LockActivity. The choices are boost_charging enabled, a backup value of 1, or else a
 * server-hour window that needs a network and distinct start and end hours. Each way posts a
 * Runnable carrying the triggering action. The receiver also writes the monitor's shared screenOn
 * and coverOpen flags and the static LockActivity.sEnabled.
 */
package com.ralvanix.clean.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.ralvanix.clean.common.RemoteConfigManager;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.main.CleanApplication;

/**
 * Call events toggle LockActivity. Screen-on and power-connected may start it, cover-closed
 * broadcasts a finish, and user-present starts UnLockCleanActivity.
 */
class LockEventReceiver extends BroadcastReceiver {
	/**
	 * LockScreenMonitor passes itself for both fields. owner is used for the launcher check, and
	 * monitor for the service and the flags.
	 */
	final LockScreenMonitor owner;
	final LockScreenMonitor monitor;

	private final String tag = LockEventReceiver.class.getSimpleName();

	LockEventReceiver(LockScreenMonitor owner,
            LockScreenMonitor screenMonitor) {
        this.owner = owner;
        monitor = screenMonitor;
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		CleanApplication app = (CleanApplication) monitor.service.getApplication();

		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            // An outgoing call disables the lock screen until a later PHONE_STATE broadcast
            // reports idle.
            LockActivity.sEnabled = false;
        } else if ("android.intent.action.PHONE_STATE".equals(action)) {

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// A ringing or active call disables the lock screen, and only idle enables it again.
			// Any other state leaves sEnabled as it was.
			switch (tm.getCallState()) {
			case TelephonyManager.CALL_STATE_IDLE:
			    LockActivity.sEnabled = true;
				break;
			case TelephonyManager.CALL_STATE_RINGING:
			    LockActivity.sEnabled = false;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
			    LockActivity.sEnabled = false;
				break;
			}

		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {

			monitor.screenOn = true;
			// boost_charging in the "config" preferences counts as false when it is unset.
			boolean boostChargingEnable = (boolean) AppHelper
					.getPref(context, "config", "boost_charging", Boolean.class,
							false);

			int backup = AppHelper.getBoostChargingBackup(context);

			// A Handler made here binds to the thread running onReceive. With a 0 ms delay, the
			// task runs after onReceive returns rather than inside it.
			if (boostChargingEnable) {
				// 助推锁屏开
				Handler handler = new Handler();
				handler.postDelayed(new ScreenOnLockTask(LockEventReceiver.this, context, action),
						0);
			} else if(backup==1)
            {
                Handler handler = new Handler();
                handler.postDelayed(new ScreenOnCoverTask(LockEventReceiver.this, context, action),
                        0);
            }else {
	            // Without a network the time-window path is skipped, so nothing is posted.
	            if (AppHelper.isNetworkAvailable(context))
	            {
		            // 助推锁屏关
		            int start = AppHelper
				            .getBoostChargingStart(context);
		            int end = AppHelper.getBoostChargingEnd(context);
		            // Equal start and end hours skip the window check, e.g. start 0 and end 0 post
		            // nothing.
		            if (start != end)
		            {
			            // Requests fresh remote config before the task reads the server hour.
			            RemoteConfigManager.getInstance(context).fetchConfig();

			            Handler handler = new Handler();
			            // The arguments go in as (end, start), so the task's lowerBound is the end
			            // hour and its upperBound is the start hour.
			            handler.postDelayed(
					            new ScreenOnTimeWindowTask(LockEventReceiver.this, context, end, start, action),
					            0);
		            }
	            }

			}

		} else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            boolean boostChargingEnable = (boolean) AppHelper
                    .getPref(context, "config", "boost_charging", Boolean.class,
                            false);
            int backup = AppHelper.getBoostChargingBackup(context);

            // Launcher packages are queried again on every power-connect, so a launcher installed
            // after the monitor started is counted.
            owner.homePackages = owner.queryHomePackages();
            // Nothing starts on power-connect unless a launcher is in front, e.g. plugging in
            // while another app is open posts no task.
            if (owner.isHomeInForeground()) {
                if (boostChargingEnable) {
                    // 助推锁屏开
                    Handler handler = new Handler();
                    handler.postDelayed(new PowerConnectedLockTask(LockEventReceiver.this, context, action),
                            0);
                }else if(backup==1)
                {
                    Handler handler = new Handler();
                    handler.postDelayed(new PowerConnectedCoverTask(LockEventReceiver.this, context, action),
                            0);
                }else {
                    if (AppHelper.isNetworkAvailable(context)) {
                        // 助推锁屏关
                        int start = AppHelper
                                .getBoostChargingStart(context);
                        int end = AppHelper.getBoostChargingEnd(context);
                        if (start != end) {
                            RemoteConfigManager.getInstance(context).fetchConfig();

                            Handler handler = new Handler();
                            // Uses the same (end, start) argument order as the screen-on path.
                            handler.postDelayed(
                                    new PowerConnectedTimeWindowTask(LockEventReceiver.this, context, end, start, action),
                                    0);
                        }
                    }

                }
            }


        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// Screen-off only clears the flag and posts nothing.
			monitor.screenOn = false;

		} else if (action.equals("com.samsung.cover.OPEN")) {

			// A missing coverOpen extra reads as false, so the finish broadcast is sent.
			monitor.coverOpen = intent.getBooleanExtra("coverOpen", false);
			if (!monitor.coverOpen) {
				 monitor.service.sendBroadcast(new Intent("com.ralvanix.clean.lite.action_finish_quick_charging"));
			}
		} else if (action.equals("com.samsung.ssrm.COVER_OPEN")) {
			monitor.coverOpen = intent.getBooleanExtra("coverOpen", false);
			if (!monitor.coverOpen) {
				 monitor.service.sendBroadcast(new Intent("com.ralvanix.clean.lite.action_finish_quick_charging"));
			}
		} else if (action.equals("com.huawei.android.cover.STATE")) {

			monitor.coverOpen = intent.getBooleanExtra("coverOpen", false);
			if (!monitor.coverOpen) {
				 monitor.service.sendBroadcast(new Intent("com.ralvanix.clean.lite.action_finish_quick_charging"));
			}
		} else if (action.equals("com.lge.android.intent.action.ACCESSORY_COVER_EVENT")) {

			// LG reports cover state as an int. 0 counts as open and any other value as closed,
			// e.g. 1 sends the finish broadcast. A missing extra defaults to 0, which counts as
			// open.
			monitor.coverOpen = 0 == intent.getIntExtra(
					"com.lge.intent.extra.ACCESSORY_COVER_STATE", 0);
			if (!monitor.coverOpen) {
				 monitor.service.sendBroadcast(new Intent("com.ralvanix.clean.lite.action_finish_quick_charging"));
			}
		} else if (action.equals(Intent.ACTION_USER_PRESENT)) {

			boolean boostChargingEnable = (boolean) AppHelper.getPref(context,
					"config", "boost_charging", Boolean.class,
					false);
			if (boostChargingEnable || AppHelper.isLocalUnlocked(context)) {
				// 3秒钟后启动锁屏
				
				Handler handler = new Handler();
				handler.postDelayed(new LockActivityStarter(LockEventReceiver.this, context), 3000);
				
			}

		}
	}
}
