/*
 * Reports AdMob opens, loads and load failures for the activity's NativeExpressAdView to Umeng
 * with the country. A load clears adLoading and lets the activity show the AdMob container. A
 * failure increments retryCount and calls loadAdAt so the next partner is tried.
 */
package com.ralvanix.clean.outer;

import com.ralvanix.clean.common.util.AppHelper;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

class OutCleanAdListener extends AdListener {
	final OutCleanActivity activity;
	
	OutCleanAdListener(OutCleanActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onAdClosed() {}

    @Override
    public void onAdFailedToLoad(int errorCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("adError", errorCode + "");
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "outclean_admob_native_error_count", map);
		try {
			// Skipped once the activity is finishing; an exception from the retry is dropped and
			// the round simply stops.
			if (!activity.isFinishing()) {
				activity.retryCount ++;
				activity.loadAdAt(activity.retryCount);
			}
		} catch (Exception e) {
		}
    }

    @Override
    public void onAdLeftApplication() {}

    @Override
    public void onAdOpened() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "outclean_admob_native_click_count", map);
    }

    @Override
    public void onAdLoaded() {
    	activity.adLoading = false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "outclean_admob_native_show_count", map);
    	// Visibility only changes while the container is hidden; later loads into the same view
    	// leave it as it is.
    	activity.showAdMobAd();
    	AppHelper.incrementAdShowCount("admob");
    }
}
