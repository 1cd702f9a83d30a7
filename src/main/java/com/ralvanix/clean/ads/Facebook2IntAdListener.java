package com.ralvanix.clean.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.ralvanix.clean.common.util.AppHelper;

import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

/**
 * Callbacks for the second Facebook interstitial; events use the fb2 names apart from the show
 * count.
 */
class Facebook2IntAdListener implements InterstitialAdListener {
	
	final InterstitialAdManager owner;
	
	Facebook2IntAdListener(InterstitialAdManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAdClicked(Ad ad) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", owner.geo.getCountry());
		MobclickAgent.onEvent(owner.context, "startupactivity_fb2_intad_click_count", map);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		owner.fb2Loaded = true;
		// A fresh load resets the stored show time to 0 until the ad is shown.
		AppHelper.putPref(owner.context, "config", "service_int_loaded_time", 0L);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", owner.geo.getCountry());
		MobclickAgent.onEvent(owner.context, "startupactivity_fb2_intad_loaded_count", map);
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("adError", "" + adError.getErrorCode());
		map.put("country", owner.geo.getCountry());
		MobclickAgent.onEvent(owner.context, "startupactivity_fb2_intad_error_count", map);
		
		// On failure the next network in the priority list is tried; after the last one loading
		// stops.
		owner.fb2Loaded = false;
		++owner.failIndex;
		owner.loadAdAt(owner.failIndex);
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		if (owner.listener != null) {
			owner.listener.onAdClosed();
		}

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", owner.geo.getCountry());
		MobclickAgent.onEvent(owner.context, "startupactivity_fb2_intad_show_count", map);
		
		if (owner.listener != null) {
			owner.listener.onAdShown();
		}
		
		// Shares the "facebook" show count with the first Facebook ad, so the two are reported as
		// one total.
		AppHelper.incrementAdShowCount("facebook");
	}
	
}
