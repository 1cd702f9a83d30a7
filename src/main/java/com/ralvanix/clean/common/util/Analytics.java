/*
 * Attaches the user's region to analytics events sent through MobclickAgent. init stores the
 * context and builds the shared CountryProvider; both report methods read these static fields, so
 * init must run first, or regionInfo is null and reporting throws a NullPointerException.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;

import com.ralvanix.clean.common.CountryProvider;

import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

public class Analytics {

	private static CountryProvider regionInfo;
	private static Context appContext;

	public static void init(Context context) {
		appContext = context;
		regionInfo = new CountryProvider(context);
	}

	public static void reportEvent(String event) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", regionInfo.getRegion());
		MobclickAgent.onEvent(appContext, event, map);
	}

	public static void reportAdError(String errorId, String event) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("adError", errorId);
		// The caller's event string becomes a map key holding the region. The event actually sent
		// always has the same fixed name.
		map.put(event, regionInfo.getRegion());
		MobclickAgent.onEvent(appContext, "startupactivity_intad_error_count", map);
	}

}
