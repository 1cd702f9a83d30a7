/*
 * Reports Mobvista native-ad clicks, loads and errors to Umeng with the activity's country, as the
 * other partner listeners do. An error increments retryCount and calls loadAdAt so the next
 * partner is tried. A load stores the first campaign, shows it and preloads again.
 */
package com.ralvanix.clean.outer;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler.NativeAdListener;

import java.util.HashMap;
import java.util.List;
import com.umeng.analytics.MobclickAgent;

class MobvistaAdListener implements NativeAdListener {

	final OutCleanActivity activity;
	
	MobvistaAdListener(OutCleanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAdClick(Campaign campaign) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "outclean_mobvista_native_click_count", map);
	}

	@Override
	public void onAdFramesLoaded(List<Frame> frames) {
	}

	@Override
	public void onAdLoadError(String errorInfo) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("adError", errorInfo + "");
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "outclean_mobvista_native_error_count", map);
		try {
			if (!activity.isFinishing()) {
				activity.retryCount ++;
				activity.loadAdAt(activity.retryCount);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onAdLoaded(List<Campaign> campaigns, int template) {
		// Cleared even when the list is empty, so a later onResume may start a new round.
		activity.adLoading = false;
		// A null or empty list shows nothing and does not move on to the next partner.
		if (campaigns != null && campaigns.size() > 0) {
			activity.campaign = campaigns.get(0);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("country", activity.countryHelper.getCountry());
			MobclickAgent.onEvent(activity, "outclean_mobvista_native_show_count", map);
			activity.showMobvistaAd();
		}
		// Runs whether or not a campaign arrived.
		activity.preloadMobvista();
	}
}
