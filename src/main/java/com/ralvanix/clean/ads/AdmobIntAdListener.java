/*
 * Handles callbacks for the first AdMob interstitial slot. It logs Umeng load, error, click and
 * show events with the country, and keeps the manager's admobLoaded flag up to date. On a failed
 * load it bumps the shared failIndex and calls loadAdAt, which passes control to the next network
 * tag in the priority list. Close and open events are forwarded to the manager's listener when one
 * is set.
 */
package com.ralvanix.clean.ads;

import com.google.android.gms.ads.AdListener;
import com.ralvanix.clean.common.util.AppHelper;

import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

class AdmobIntAdListener extends AdListener {
	final InterstitialAdManager owner;
	AdmobIntAdListener(InterstitialAdManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		if (owner.listener != null) {
			owner.listener.onAdClosed();
		}
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("adError", "" + errorCode);
		map.put("country", owner.geo.getCountry());
		// The error code and country go in as event attributes, so failures can be grouped by
		// both.
		MobclickAgent.onEvent(owner.context, "startupactivity_admob_intad_error_count", map);
		
		owner.admobLoaded = false;
		// Incrementing before the call makes loadAdAt try the next entry. If this was the last
		// entry, loadAdAt resets the index to 0 and loads nothing more.
		++owner.failIndex;
		owner.loadAdAt(owner.failIndex);
	}
	
	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", owner.geo.getCountry());
		MobclickAgent.onEvent(owner.context, "startupactivity_admob_intad_click_count", map);
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		owner.admobLoaded = true;
		// A stored value of 0 marks a ready ad that has not been shown. showAd later replaces it
		// with the show time.
		AppHelper.putPref(owner.context, "config", "service_int_loaded_time", 0L);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", owner.geo.getCountry());
		MobclickAgent.onEvent(owner.context, "startupactivity_admob_intad_loaded_count", map);
	}
	
	@Override
	public void onAdOpened() {
		super.onAdOpened();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", owner.geo.getCountry());
		MobclickAgent.onEvent(owner.context, "startupactivity_admob_intad_show_count", map);

		if (owner.listener != null) {
			owner.listener.onAdShown();
		}
		
		// The count is reset each time ConfigSyncThread sends it.
		AppHelper.incrementAdShowCount("admob");
	}
}
