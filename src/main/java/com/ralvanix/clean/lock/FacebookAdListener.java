/*
 * Handles the first Facebook native ad slot on LockActivity. It reports click, show and error
 * events, stores a loaded ad in currentAd and shows it. A click also unlocks the keyguard, and an
 * error moves to the next ad source.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.Analytics;
import com.ralvanix.clean.common.util.AppHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookAdListener implements AdListener {
	final LockActivity lockActivity;

	FacebookAdListener(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onAdClicked(Ad ad) {
		Analytics.reportEvent("lockactivity_fb_native_click_count");
		lockActivity.unlockKeyguard();
	}

	@Override
	public void onAdLoaded(Ad ad) {
		Analytics.reportEvent("lockactivity_fb_native_show_count");
		lockActivity.currentAd = ad;
		lockActivity.showFacebookAd();
		AppHelper.incrementAdShowCount("facebook");
		// ScreenStateReceiver starts a new load only while adRequested is false, so clearing it
		// here lets the next minute tick request again.
		lockActivity.adRequested = false;
	}

	@Override
	public void onError(Ad ad, AdError error) {
		
		Analytics.reportAdError("" + error.getErrorCode(), "lockactivity_fb_native_error_count");
		
		// On error, advances the shared adIndex and loads the next source.
		lockActivity.adIndex++;
		lockActivity.loadAdByIndex(lockActivity.adIndex);
	}

}
