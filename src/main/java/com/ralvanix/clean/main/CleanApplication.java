package com.ralvanix.clean.main;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.Tracker;

/**
 * The manifest's application. It holds the app context and the state that the screens and
 * services share.
 */
public class CleanApplication extends Application {

	public static CleanApplication instance;
	public static Context appContext;
	/** Path of the temperature file found by TemperatureReader. */
	public static String cachedValue;
	/** Set by the start that ran: 1 the splash screen, 2 a package change, 3 the support-service action. */
	public static int retryCount;
	/** Last temperature passed on by BatteryReceiver. */
	public static int screenHeight;
	public static int screenWidth;

	private Tracker tracker;
	private long lastSyncTime;
	private long lastUpdateTime;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
	}

	public static CleanApplication getInstance() {
		return instance;
	}

	public synchronized Tracker getTracker() {
		if (tracker == null) {
			tracker = new Tracker();
		}
		return tracker;
	}

	public SharedPreferences loadPreferences() {
		return getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public long getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(long time) {
		lastSyncTime = time;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long time) {
		lastUpdateTime = time;
	}
}
