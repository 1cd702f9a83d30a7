/*
 * Reports Facebook native ad events for UnLockCleanActivity to Umeng, tagged with the country and
 * type "lockon". On load it clears loadingAd, stores the ad in currentAd and shows it. On error it
 * advances platformIndex on activityRef and loads the next platform, unless that activity is
 * finishing.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.AppHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class FbAdListener implements AdListener {
	final UnLockCleanActivity activity;
	/**
	 * Kept apart from activity: analytics and showing use activity, while the error fallback uses
	 * this reference.
	 */
	final UnLockCleanActivity activityRef;

	FbAdListener(UnLockCleanActivity activity,
			UnLockCleanActivity activityRef) {
		this.activity = activity;
		this.activityRef = activityRef;
	}

	@Override
	public void onAdClicked(Ad ad) {
		HashMap<String, String> fbMap = new HashMap<String, String>();
		fbMap.put("country", activity.countryProvider.getCountry());
		fbMap.put("type", "lockon");
		MobclickAgent.onEvent(activity,
				"unlock_fb_native_click_count",
				fbMap);
	}

	@Override
	public void onAdLoaded(Ad ad) {
	     activity.loadingAd = false;
	     
	     HashMap<String, String> fbMap = new HashMap<String, String>();
	     fbMap.put("country", activity.countryProvider.getCountry());
	     fbMap.put("type", "lockon");
	     MobclickAgent.onEvent(activity,
					"unlock_fb_native_show_count",
					fbMap);
	     activity.currentAd = ad;
	     activity.showFacebookAd();
	     AppHelper.incrementAdShowCount("facebook");
	}

	@Override
	public void onError(Ad ad, AdError error) {
		HashMap<String, String> fbMap = new HashMap<String, String>();
		// The error code is sent as text, e.g. code 2 becomes "2".
		fbMap.put("adError", error.getErrorCode() + "");
		fbMap.put("country", activity.countryProvider.getCountry());
		fbMap.put("type", "lockon");
		MobclickAgent.onEvent(activity,
				"unlock_fb_native_error_count",
				fbMap);
		try {
			// Exceptions from the fallback are swallowed, so they do not escape this SDK callback.
			if (!activityRef.isFinishing()) {
				activityRef.platformIndex++;
				activityRef.loadPlatform(activityRef.platformIndex);
			}
		} catch (Exception ex) {
		}
	}

}
