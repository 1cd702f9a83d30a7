/*
 * Fetches a JSON string over HTTP on its own thread and caches the raw text under location_info in
 * the "config" preferences, where CountryProvider reads it.
 */
package com.ralvanix.clean.common;

import com.ralvanix.clean.common.util.AppHelper;

class LocationFetchThread extends Thread {

	final SettingsHelper owner;

	LocationFetchThread(SettingsHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			byte[] postData = null;
			HttpRequest httpRequest = new HttpRequest(owner.context,
					"http://ipinfo.io/json", postData);
			String result = httpRequest.fetchString();
			// A null or empty result, or any exception, leaves the previously cached value in
			// place.
			if (result != null && result.length() > 0) {
				// 缓存返回的结果
				AppHelper.putPref(owner.context, "config",
						"location_info", result);
			}
		} catch (Exception e) {
		}
	}
}
