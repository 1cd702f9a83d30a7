/*
 * Singleton that, once built for a CleanSupportService, registers LockEventReceiver for screen,
 * power, call and cover broadcasts, and PhoneCallListener for call state. Both write into its
 * package-level flags screenOn, coverOpen and inCall. It starts them as screen on, cover open and
 * not in a call. It also keeps the launcher package list used by isHomeInForeground. release
 * clears the instance and unregisters both listeners, so the next getInstance builds a new
 * monitor.
 */
package com.ralvanix.clean.lock;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ralvanix.clean.common.CleanSupportService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockScreenMonitor {

	private static LockScreenMonitor instance = null;

	CleanSupportService service;

	private TelephonyManager telephonyManager;

	// 屏幕是否开启
	boolean screenOn;

	/**
	 * The receiver gets this monitor twice, once as owner and once as monitor.
	 */
	private final BroadcastReceiver screenReceiver = new LockEventReceiver(
			LockScreenMonitor.this, this);
	// 状态监听器
	PhoneStateListener phoneListener = new PhoneCallListener(this, this);

	/**
	 * Raw list of launcher package names, filled in the constructor and refreshed on each
	 * power-connect.
	 */
	List homePackages;

	boolean coverOpen;

	boolean inCall = false;

	private LockScreenMonitor(CleanSupportService service) {
		this.service = service;
		coverOpen = true;
		inCall = false;
		screenOn = true;

		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		filter.addAction(Intent.ACTION_BOOT_COMPLETED);
		filter.addAction("com.samsung.cover.OPEN");
		filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		filter.addAction("android.intent.action.PHONE_STATE");
		filter.addAction("com.samsung.ssrm.COVER_OPEN");
		filter.addAction("com.huawei.android.cover.STATE");
		filter.addAction("com.lge.android.intent.action.ACCESSORY_COVER_EVENT");
		// Priority -1000 places this receiver last among ordered receivers of these broadcasts.
		filter.setPriority(-1000);
		service.registerReceiver(screenReceiver, filter);

		telephonyManager = (TelephonyManager) service
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Call-state changes go to PhoneCallListener until release passes LISTEN_NONE.
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		// Queried after service is set, because queryHomePackages reads its PackageManager.
		homePackages = queryHomePackages();
	}

	/**
	 * The argument is used only when no instance exists. Later calls return the existing monitor
	 * and ignore it.
	 */
	public static LockScreenMonitor getInstance(CleanSupportService context) {
		if (instance != null) {
			return instance;
		} else {
			return (instance = new LockScreenMonitor(context));
		}
	}

	/**
	 * Collects the package of every activity that resolves MAIN with category HOME and the default
	 * category. A package appears once for each matching activity, and the list is empty when none
	 * match.
	 */
	final List queryHomePackages() {
		ArrayList packages = new ArrayList();
		PackageManager packageManager = service.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		Iterator iterator = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
		// The loop ends only through the return, once the iterator is exhausted.
		while (true) {
			if (!iterator.hasNext())
				return packages;
			ResolveInfo info = (ResolveInfo) iterator.next();
			packages.add(info.activityInfo.packageName);
		}
	}

	public void release() {
		// Cleared first, so getInstance builds a new monitor even if unregistering below fails.
		instance = null;
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is caught and printed here.
			service.unregisterReceiver(screenReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when the first running process (API 20 and 21) or the first running task's top
	 * activity (other versions) belongs to a launcher package. False with no service or an empty
	 * list. From Android 5.1.1 (API 22) the process list holds only this app's own processes,
	 * while the task list still holds the home task.
	 */
	public boolean isHomeInForeground() {
		boolean homeInFront = false;
		if (service != null) {
			if (Build.VERSION.SDK_INT >= 20 && Build.VERSION.SDK_INT < 22) {
				ActivityManager activityManager = (ActivityManager) service
						.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> processes = activityManager
						.getRunningAppProcesses();
				if (processes != null && processes.size() != 0) {
					if (homePackages
							.contains(processes.get(0).processName)) {
						homeInFront = true;
					}
				} else {
					homeInFront = false;
				}
			} else {
				ActivityManager activityManager = (ActivityManager) service
						.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
				if (tasks != null && tasks.size() != 0) {
					if (homePackages
							.contains(tasks.get(0).topActivity
									.getPackageName())) {
						homeInFront = true;
					}
				} else {
					homeInFront = false;
				}
			}
		}
		return homeInFront;
	}

}
