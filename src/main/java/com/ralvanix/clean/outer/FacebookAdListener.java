/*
 * Reports Facebook native-ad clicks, loads and errors to Umeng with the activity's country. A load
 * clears adLoading and hands the ad to OutCleanActivity through currentAd for display. An error
 * increments retryCount and calls loadAdAt, so the next partner in the activity's list is tried.
 */
package com.ralvanix.clean.outer;

import com.ralvanix.clean.common.util.AppHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

class FacebookAdListener implements AdListener {
	final OutCleanActivity activity;
	/**
	 * The activity whose retry counter and partner chain advance on an error; OutCleanActivity
	 * passes itself for both fields.
	 */
	final OutCleanActivity errorActivity;
	
	FacebookAdListener(OutCleanActivity activity, OutCleanActivity errorActivity) {
		this.activity = activity;
		this.errorActivity = errorActivity;
	}
	
	@Override
	public void onAdClicked(Ad ad) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "outclean_fb_native_click_count", map);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		activity.adLoading = false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "outclean_fb_native_show_count", map);
		// Must be set before showFacebookAd, which shows nothing unless this is the same object as
		// the activity's facebookAd.
		activity.currentAd = ad;
		activity.showFacebookAd();
		AppHelper.incrementAdShowCount("facebook");
	}

	@Override
	public void onError(Ad ad, AdError e) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("adError", e.getErrorCode() + "");
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "outclean_fb_native_error_count", map);
		try {
			// No further partner is tried once the activity is finishing, and an exception from
			// the retry just ends the round.
			if (!errorActivity.isFinishing()) {
				errorActivity.retryCount ++;
				errorActivity.loadAdAt(errorActivity.retryCount);
			}
		} catch (Exception e1) {
		}
	}
}
