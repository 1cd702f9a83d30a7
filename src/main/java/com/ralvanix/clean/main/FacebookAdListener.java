/*
 * Handles Facebook native ad events for MainActivity. Clicks, loads and errors each become a Umeng
 * event carrying the country, and errors also carry the SDK error code. A load clears adLoading,
 * keeps the Ad on the activity, shows it and counts a "facebook" show. An error moves adIndex on
 * by one, logs it and loads that partner unless the activity is finishing.
 */
package com.ralvanix.clean.main;

import android.util.Log;

import com.ralvanix.clean.common.util.AppHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

class FacebookAdListener implements AdListener {

	final MainActivity activity;
	/**
	 * onError reads and writes this reference, while the other callbacks use activity; both are
	 * set by the constructor.
	 */
	final MainActivity mainActivity;

	FacebookAdListener(MainActivity mainActivity, MainActivity mainActivity2) {
		activity = mainActivity;
		this.mainActivity = mainActivity2;
	}

	@Override
	public void onAdClicked(Ad ad) {
		HashMap map = new HashMap();
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "mainactivity_fb_native_click_count", map);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		activity.adLoading = false;

		HashMap map = new HashMap();
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "mainactivity_fb_native_show_count", map);
		// Stored before showFacebookAd is called, so the Ad is already on the activity when that
		// method runs.
		activity.currentAd = ad;
		activity.showFacebookAd();
		AppHelper.incrementAdShowCount("facebook");
	}

	@Override
	public void onError(Ad ad, AdError error) {
		HashMap params = new HashMap();
		params.put("adError", "" + error.getErrorCode());
		params.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "mainactivity_fb_native_error_count", params);

		try {
			if (!mainActivity.isFinishing()) {
				mainActivity.adIndex += 1;
				Log.e(MainActivity.TAG, "facebook onError: next:" + mainActivity.adIndex);
				mainActivity.loadAdPartner(mainActivity.adIndex);
			}
		} catch (Exception ignored) {
		}
	}
}
