package com.ralvanix.clean.main;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.Tracker;
import com.ralvanix.clean.common.util.StorageStats;
import com.ralvanix.clean.jc.model.JunkRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import com.ralvanix.clean.common.util.Analytics;
import com.ralvanix.clean.common.util.AppHelper;

/**
 * The manifest's application. It holds the app context and the state that the screens and
 * services share.
 */
public class CleanApplication extends Application {

	/**
	 * Set in onCreate; null before the application is created.
	 */
	public static CleanApplication instance;
	public static Context appContext;
	/** Path of the temperature file found by TemperatureReader. */
	public static String temperaturePath;
	/** Set by the start that ran: 1 the splash screen, 2 a package change, 3 the support-service action. */
	public static int startSource;
	/** Last temperature passed on by BatteryReceiver. */
	public static int lastTemperature;
	public static int screenWidth;

	private Tracker tracker;
	/**
	 * Kept in memory only; both times are 0 again after the process restarts.
	 */
	private long lastSyncTime;
	private long lastUpdateTime;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The application context, so code that keeps this static does not hold an activity.
		appContext = getApplicationContext();
		// Before any screen or service reports an event.
		Analytics.init(this);
		// The app-name cache that the install / removal prompt reads (outer.PackageChangeTask).
		AppHelper.startPackageNameCache(this);
	}

	public static CleanApplication getInstance() {
		return instance;
	}

	/**
	 * Synchronized so threads asking at the same time share one Tracker.
	 */
	public synchronized Tracker getTracker() {
		if (tracker == null) {
			tracker = new Tracker();
		}
		return tracker;
	}

	public SharedPreferences loadPreferences() {
		// MODE_PRIVATE keeps the "config" file to this app.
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

	// ---- junk scan state ----
	private final HashSet apkFiles = new HashSet();
	private final Set extraDirs = new HashSet();
	private Map installedApps;
	private ArrayList cachedJunkGroups;
	private long cachedJunkTime;
	private boolean rulesLoaded;

	/** APK files already known to the scan. */
	public HashSet getApkFiles() {
		return apkFiles;
	}

	/** Extra folders the APK scan looks into. */
	public Set getExtraDirs() {
		return extraDirs;
	}

	/** Installed apps, package name to label, read once. */
	public synchronized Map getInstalledApps() {
		if (installedApps == null) {
			installedApps = new StorageStats(this).getInstalledAppLabels();
		}
		return installedApps;
	}

	/**
	 * The same map as getInstalledApps, read on first use.
	 */
	public Map getCacheMap() {
		return getInstalledApps();
	}

	/** The groups of the last finished junk scan and when it finished; null and 0 when none is kept. */
	public void setCachedJunkGroups(ArrayList groups) {
		// Stored as given; the caller's list becomes the kept one.
		cachedJunkGroups = groups;
	}

	public void setCachedJunkTime(long time) {
		cachedJunkTime = time;
	}

	/** True once the scan rules are loaded. */
	public void setRulesLoaded(boolean rulesLoaded) {
		this.rulesLoaded = rulesLoaded;
	}

	/** Asks the junk screen's summary to show the current group sizes. */
	public static void postRefreshEvent() {
		// Posts on the default bus; each subscriber's thread mode decides where it is handled.
		EventBus.getDefault().post(new JunkRefreshEvent());
	}
}
