/*
 * Handles Mobvista native ad events for MainActivity. Clicks, loads and load errors are sent as
 * Umeng events with the country, and errors also carry the message text. A load error advances
 * adIndex and loads that partner unless the activity is finishing. A successful load keeps only
 * the first Campaign, shows it and then preloads the next ad.
 */
package com.ralvanix.clean.main;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.HashMap;
import java.util.List;
import com.umeng.analytics.MobclickAgent;

class MobvistaAdListener implements MvNativeHandler.NativeAdListener {

	final MainActivity activity;

	MobvistaAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClick(Campaign info) {
		HashMap map = new HashMap();
		map.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "mainactivity_mobvista_native_click_count", map);
	}

	@Override
	public void onAdFramesLoaded(List<Frame> frame) {
		// Do nothing
	}

	@Override
	public void onAdLoadError(String msg) {
		HashMap params = new HashMap();
		params.put("adError", "" + msg);
		params.put("country", activity.countryHelper.getCountry());
		MobclickAgent.onEvent(activity, "mainactivity_mobvista_native_error_count", params);

		try {
			if (!activity.isFinishing()) {
				activity.adIndex += 1;
				activity.loadAdPartner(activity.adIndex);
			}
		} catch (Exception ignored) {
		}

	}

	@Override
	public void onAdLoaded(List<Campaign> campaigns, int count) {
		activity.adLoading = false;

		// A null or empty list shows nothing and sends no show event, but adLoading is still
		// cleared and the preload below still runs.
		if (campaigns != null) {
			if (campaigns.size() > 0) {
				activity.mobVistaCampaign = campaigns.get(0);
				HashMap map = new HashMap();
				map.put("country", activity.countryHelper.getCountry());
				MobclickAgent.onEvent(activity, "mainactivity_mobvista_native_show_count", map);
				activity.showMobVistaAd();
			}
		}

		activity.preloadMobVistaAd();
	}
}
