/*
 * Relays the second AdMob interstitial's events back to its InterstitialAdManager. Each callback
 * logs a Umeng event tagged with the country, and load results set or clear the manager's
 * admob2Loaded flag. A failed load advances the manager's shared failIndex and asks it to load the
 * next network in its priority list, so these listeners and loadAdAt together form the fallback
 * chain. Open and close events go on to the manager's optional AdCallback.
 */
package com.ralvanix.clean.ads;

import com.google.android.gms.ads.AdListener;
import com.ralvanix.clean.common.util.AppHelper;

import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

class Admob2IntAdListener extends AdListener {
	final InterstitialAdManager owner;
	
	Admob2IntAdListener(InterstitialAdManager owner) {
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
		// The event map holds only strings, so the numeric error code is turned into text.
		map.put("adError", "" + errorCode);
		map.put("country", owner.geo.getCountry());
		MobclickAgent.onEvent(owner.context, "startupactivity_admob2_intad_error_count", map);
		
		owner.admob2Loaded = false;
		// failIndex is shared by all four listeners. For example, a failure while index 1 is
		// loading moves on to index 2. loadAdAt sets it back to 0 and stops once the index passes
		// the end of the list.
		++owner.failIndex;
		owner.loadAdAt(owner.failIndex);
	}
	
	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", owner.geo.getCountry());
		MobclickAgent.onEvent(owner.context, "startupactivity_admob2_intad_click_count", map);
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		owner.admob2Loaded = true;
		// Writes 0 as the show time whenever a fresh ad is ready. showAd writes the current time
		// there when it shows an ad.
		AppHelper.putPref(owner.context, "config", "service_int_loaded_time", 0L);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", owner.geo.getCountry());
		MobclickAgent.onEvent(owner.context, "startupactivity_admob2_intad_loaded_count", map);
	}
	
	@Override
	public void onAdOpened() {
		super.onAdOpened();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", owner.geo.getCountry());
		MobclickAgent.onEvent(owner.context, "startupactivity_admob2_intad_show_count", map);

		if (owner.listener != null) {
			owner.listener.onAdShown();
		}
		
		// Counted under "admob", like the first AdMob slot, so ConfigSyncThread reports both slots
		// in one admobShowCount.
		AppHelper.incrementAdShowCount("admob");
	}
}
