/*
 * Process-wide singleton, holding the application context, that starts a LocationFetchThread when
 * DeviceInfo reports a network connection. With no connection nothing is fetched, and the cached
 * location stays as it is.
 */
package com.ralvanix.clean.common;

import android.content.Context;

import com.ralvanix.clean.common.util.DeviceInfo;

public class SettingsHelper {
	private static SettingsHelper instance = null;
	Context context;

	private SettingsHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static SettingsHelper getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsHelper(context);
		}
		return instance;
	}

	public void fetchLocation() {
		if (DeviceInfo.isNetworkConnected()) {
			LocationFetchThread t = new LocationFetchThread(this);
			t.start();
		}
	}
}
