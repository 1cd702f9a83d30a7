/*
 * Keeps one shared instance holding the application context, an app key and the "floating"
 * preferences, all of which ConfigSyncThread reads. fetchConfig starts that sync thread only when
 * a network is connected.
 */
package com.ralvanix.clean.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvanix.clean.common.util.DeviceInfo;

public class FloatingManager {
	
	Context context;
	SharedPreferences prefs;
	String appKey;
	
	private static FloatingManager instance = null;
	
	/**
	 * Only the first caller's key is kept. Later keys are ignored once the instance exists.
	 */
	public static synchronized FloatingManager getInstance(Context ctx, String key) {
		if (instance == null) {
			instance = new FloatingManager(ctx, key);
		}
		return instance;
	}
	
	private FloatingManager(Context ctx, String key) {
		this.context = ctx.getApplicationContext();
		this.appKey = key;
		prefs = this.context.getSharedPreferences("floating", 0);
	}

	
	public void fetchConfig() {
		// When offline, no sync starts and nothing is queued, so the caller must try again later.
		if (!DeviceInfo.isNetworkConnected()) {
			return;
		}
		
		ConfigSyncThread thread = new ConfigSyncThread(this);
		thread.start();
	}

}
