/*
 * Reports AdMob native ad events for UnLockCleanActivity to Umeng, each tagged with the country
 * and type "lockon". A failed load advances the activity's shared platformIndex and asks it to
 * load the next platform. A successful load clears loadingAd and shows the ad.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.AppHelper;
import com.google.android.gms.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AdmobAdListener extends AdListener {
	final UnLockCleanActivity activity;

	AdmobAdListener(UnLockCleanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		HashMap<String, String> admobMap = new HashMap<String, String>();
		// The error code is stored as text next to country and type, e.g. code 3 becomes "3".
		admobMap.put("adError", errorCode + "");
		admobMap.put("country", activity.countryProvider.getCountry());
		admobMap.put("type", "lockon");
		MobclickAgent.onEvent(activity,
				"unlock_admob_native_error_count",
				admobMap);
		// The fallback is skipped once the activity is finishing, and any exception it throws
		// stays inside this callback.
		try {
			if (!activity.isFinishing()) {
				activity.platformIndex++;
				activity.loadPlatform(activity.platformIndex);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdLoaded() {
	    // Cleared before showing, so the activity no longer sees a load in flight.
	    activity.loadingAd = false;
		HashMap<String, String> admobMap = new HashMap<String, String>();
		admobMap.put("country", activity.countryProvider.getCountry());
		admobMap.put("type", "lockon");
		MobclickAgent.onEvent(activity,
				"unlock_admob_native_show_count",
				admobMap);
		activity.showAdmobAd();
		AppHelper.incrementAdShowCount("admob");
	}

	@Override
	public void onAdOpened() {
		// An open is counted under the click event, not as a separate kind.
		HashMap<String, String> admobMap = new HashMap<String, String>();
		admobMap.put("country", activity.countryProvider.getCountry());
		admobMap.put("type", "lockon");
		MobclickAgent.onEvent(activity,
				"unlock_admob_native_click_count",
				admobMap);
	}
}
