/*
 * Reacts to AdMob native ad events for MainActivity. Each load, open and failure is sent as a
 * Umeng event tagged with the user's country. A load clears adLoading, asks the activity to show
 * the ad and counts one "admob" show. A failure advances adIndex and asks the activity to load
 * that next partner, unless the activity is finishing.
 */
package com.ralvanix.clean.main;

import com.ralvanix.clean.common.util.AppHelper;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

class AdMobListener extends AdListener {

	final MainActivity activity;

	AdMobListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		HashMap params = new HashMap();
		params.put("adError", "" + errorCode);
		params.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "mainact_admob_native_error_count", params);

		// Any exception from starting the next partner is swallowed, so the failure callback
		// itself never throws.
		try {
			if (!activity.isFinishing()) {
				activity.adIndex += 1;
				activity.loadAdPartner(activity.adIndex);
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdLoaded() {
		activity.adLoading = false;
		HashMap map = new HashMap();
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "mainact_admob_native_show_count", map);
		activity.showAdmobAd();
		AppHelper.incrementAdShowCount("admob");
	}

	@Override
	public void onAdOpened() {
		HashMap map = new HashMap();
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "mainact_admob_native_click_count", map);
	}
}
