/*
 * Keeps an ongoing status-bar notification that shows battery level and temperature as icons and
 * text, with two tap targets that open activities. One instance per process registers
 * BatteryStatusReceiver for the battery broadcast and three custom actions. The receiver writes
 * the package-private fields batteryLevel, temperature, voltage, charging and pluggedIn, then
 * posts message 1 to updateHandler 500 ms later. NotificationEvent posts reach
 * setNotificationEnabled, which stores the "notification" flag that refreshNotification reads
 * before it builds or cancels. stopMonitoring undoes the registrations and clears the singleton.
 */
package com.ralvanix.clean.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.model.NotificationEvent;
import com.ralvanix.clean.common.util.AppHelper;
import com.ralvanix.clean.common.util.RemoteSettingsPrefs;
import com.ralvanix.clean.main.CleanApplication;
import com.ralvanix.clean.main.MainActivity;
import com.ralvanix.clean.main.StartupActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatteryNotificationController {
	private static final String BATTERY_BC_ACTION = "android.intent.action.BATTERY_CHANGED";
	private static final String TRICKLE_BC_ACTION = "stop_trickle_action";
	private static final String COUNTDOWN_BC_ACTION = "update_countdown_action";
	private static final String TRICKLE_NTF_BUTTON_ACTION = "com.notifications.intent.action.ButtonClick";
	private static final int TRICKLE_NTF_ID = 10002;
	/**
	 * Filled in by BatteryStatusReceiver: batteryLevel is a whole percent, and temperature is
	 * scaled down to 100 or less by repeated division by 10.
	 */
	int batteryLevel;
	int temperature;
	/**
	 * Reset to 15 by the stop action, or set from the broadcast's countdown_extra by the countdown
	 * action.
	 */
	int trickleCountdown = 15;

	/**
	 * Kept in volts; 3.9 is only the value before the first battery broadcast arrives.
	 */
	double voltage = 3.9;
	boolean charging = false;
	boolean pluggedIn = false;

	/**
	 * Passed to setWhen as the notification's timestamp.
	 */
	private long lastUpdateTime = 0;
	private CleanApplication cleanApp;
	private CleanSupportService service;
	/**
	 * Set by the first getInstance call and reset to null by stopMonitoring.
	 */
	private static BatteryNotificationController instance = null;

	/**
	 * The receiver gets this controller as both of its constructor arguments, so both of its
	 * references point here.
	 */
	private final BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(
			this, this);

	/**
	 * Message 1 is posted here with a 500 ms delay after registration, after each received
	 * broadcast, and when the notification is re-enabled.
	 */
	Handler updateHandler = new BatteryUpdateHandler(this, this);

	/**
	 * The service's application must be a CleanApplication, or the cast throws. The battery action
	 * is a sticky broadcast, so the receiver gets the current state right after registering.
	 */
	private BatteryNotificationController(CleanSupportService service) {
		this.service = service;
		cleanApp = (CleanApplication) service.getApplication();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BATTERY_BC_ACTION);
		intentFilter.addAction(TRICKLE_NTF_BUTTON_ACTION);
		intentFilter.addAction(TRICKLE_BC_ACTION);
		intentFilter.addAction(COUNTDOWN_BC_ACTION);
		// Registration and the first delayed message happen only on Honeycomb or later; on older
		// versions only the EventBus subscription is made.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			this.service.registerReceiver(batteryReceiver, intentFilter);
			updateHandler.sendEmptyMessageDelayed(1, 500L);
		}
		// The settings screen's notification switch posts NotificationEvent.
		EventBus.getDefault().register(this);
	}

	/**
	 * Not synchronized. The service argument matters only on the first call; later calls return
	 * the existing instance even when they pass another service.
	 */
	public static BatteryNotificationController getInstance(
			CleanSupportService service) {
		if (instance != null) {
			return instance;
		} else {
			instance = new BatteryNotificationController(service);
			return instance;
		}

	}

	/**
	 * Builds fresh RemoteViews on every call and posts them under TRICKLE_NTF_ID, which replaces
	 * any earlier notification. Battery bands: exactly 100 is full, 60 to 99 is green, 20 to 59 is
	 * half, and anything lower is empty, so 45% shows the half icon.
	 */
	private void buildNotification() {
		Notification.Builder builder = new Notification.Builder(
				this.service);
		builder.setOngoing(true);
		builder.setPriority(Notification.PRIORITY_MAX);
		builder.setWhen(lastUpdateTime);
		RemoteViews remoteView;
		remoteView = new RemoteViews(service.getPackageName(),
				R.layout.temperature_notification);
		remoteView.setImageViewResource(R.id.icon, R.drawable.notification_icon);
		if (batteryLevel == 100) {
			remoteView.setImageViewResource(R.id.battery_state,
					R.drawable.battery_full);
		} else if (batteryLevel < 100 && batteryLevel >= 60) {
			remoteView.setImageViewResource(R.id.battery_state,
					R.drawable.battery_green);
		} else if (batteryLevel < 60 && batteryLevel >= 20) {
			remoteView.setImageViewResource(R.id.battery_state,
					R.drawable.battery_half);
		} else {
			remoteView.setImageViewResource(R.id.battery_state,
					R.drawable.battery_empty);
		}
		// Temperature bands: 80 and above is full, 40–79 green, 20–39 half, anything else empty.
		if (temperature >= 80) {
			remoteView.setImageViewResource(R.id.temperature_state,
					R.drawable.temperature_full);
		} else if (temperature < 80 && temperature >= 40) {
			remoteView.setImageViewResource(R.id.temperature_state,
					R.drawable.temperature_green);
		} else if (temperature < 40 && temperature >= 20) {
			remoteView.setImageViewResource(R.id.temperature_state,
					R.drawable.temperature_half);
		} else {
			remoteView.setImageViewResource(R.id.temperature_state,
					R.drawable.temperature_empty);
		}

		remoteView.setTextViewText(R.id.state_level, batteryLevel + "%");
		remoteView.setTextViewText(R.id.temperature, temperature + "\u00B0C");

		// This text is always the usb_plugged string, whatever the plug state is.
		remoteView.setTextViewText(R.id.notify_time,
				this.service.getResources().getString(R.string.usb_plugged));

		// The tip shows once at least an hour (3,600,000 ms) has passed since the stored time. The
		// default of 0 keeps it visible until a time is stored, and a time stored 30 minutes ago
		// hides it.
		long notify_optimize_tip_time = (Long) AppHelper.getPref(this.service,
				"config", "notify_optimize_tip_time", Long.class, 0);

		if ((System.currentTimeMillis() - notify_optimize_tip_time) >= 60 * 60 * 1000) {
			remoteView.setViewVisibility(R.id.optimize_tip, View.VISIBLE);
		} else {
			remoteView.setViewVisibility(R.id.optimize_tip, View.INVISIBLE);
		}

		long notify_boost_tip_time = (Long) AppHelper.getPref(this.service,
				"config", "notify_boost_tip_time", Long.class, 0);

		// Tapping battery_layout opens StartupActivity in a new, cleared task. The extras are
		// from=toolbar and to=the simple name of MainActivity.
		Intent boost_tip = new Intent(service, StartupActivity.class);
		boost_tip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		boost_tip.putExtra("from", "toolbar");
		boost_tip.putExtra("to", MainActivity.class.getSimpleName());
		remoteView.setOnClickPendingIntent(R.id.battery_layout, PendingIntent
				.getActivity(service, 1, boost_tip,
						PendingIntent.FLAG_UPDATE_CURRENT));

		Intent quickClean = new Intent(service, QuickCleanActivity.class);
		quickClean.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		remoteView.setOnClickPendingIntent(R.id.optimize_layout, PendingIntent
				.getActivity(service, 4, quickClean,
						PendingIntent.FLAG_UPDATE_CURRENT));

		builder.setContent(remoteView);
		builder.setSmallIcon(R.drawable.notificationbar_icon);
		Notification notification = builder.build();
		// This assignment replaces every flag the builder set, leaving only FLAG_ONGOING_EVENT.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		NotificationManager mNM = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);

		mNM.notify(TRICKLE_NTF_ID, notification);

	}

	public void cancelNotification() {
		NotificationManager mNM = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);

		mNM.cancel(TRICKLE_NTF_ID);
	}

	/**
	 * Disabling stores false and cancels the notification at once. Enabling works only above SDK
	 * 10: it stores true and schedules message 1 in 500 ms; on older versions it does nothing.
	 * commit writes synchronously, so a later refreshNotification sees the new value.
	 */
	public void setNotificationEnabled(boolean enabled) {
		if (!enabled) {
			RemoteSettingsPrefs
					.getRemoteSettings(this.service)
					.edit()
					.putBoolean("notification", false).commit();

			cancelNotification();
		} else if (android.os.Build.VERSION.SDK_INT > 10) {
			RemoteSettingsPrefs
					.getRemoteSettings(this.service)
					.edit()
					.putBoolean("notification", true).commit();
			updateHandler.sendEmptyMessageDelayed(1, 500L);
		}
	}

	/**
	 * EventBus calls this on the posting thread, because the annotation uses the default thread
	 * mode.
	 */
	@Subscribe
	public void onNotificationEvent(NotificationEvent event) {
		setNotificationEnabled(event.isEnabled());
	}

	/**
	 * Runs only above API 14. The flag defaults to true, so the notification shows until it is
	 * switched off. A failure while building is printed and swallowed, so later refreshes still
	 * run.
	 */
	public void refreshNotification() {
		if (android.os.Build.VERSION.SDK_INT > 14)
			if (RemoteSettingsPrefs.getRemoteSettings(this.service)
					.getBoolean("notification", true)) {
				try {
					buildNotification();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else {
				cancelNotification();
			}
	}

	/**
	 * Cancels the notification, removes any queued message 1, and drops the EventBus subscription.
	 */
	public void stopMonitoring() {
		cancelNotification();
		// Unregister failures are ignored, e.g. when the receiver was never registered. The
		// singleton is reset, so the next getInstance starts a new controller for its service.
		instance = null;
		updateHandler.removeMessages(1);
		EventBus.getDefault().unregister(this);
		try {
			this.service.unregisterReceiver(batteryReceiver);
		} catch (Exception ex) {
		}
	}
}
