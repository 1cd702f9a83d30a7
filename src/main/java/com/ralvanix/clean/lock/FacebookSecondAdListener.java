package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.Analytics;
import com.ralvanix.clean.common.util.AppHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookSecondAdListener implements AdListener {
	final LockActivity lockActivity;

	FacebookSecondAdListener(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onAdClicked(Ad ad) {
		Analytics.reportEvent("lockactivity_fb2_native_click_count");
		lockActivity.unlockKeyguard();
	}

	@Override
	public void onAdLoaded(Ad ad) {
		Analytics.reportEvent("lockactivity_fb2_native_show_count");
		// Unlike FacebookAdListener, stores the ad in currentAd2 and shows it through
		// showFacebookAd2.
		lockActivity.currentAd2 = ad;
		lockActivity.showFacebookAd2();
		AppHelper.incrementAdShowCount("facebook");
		lockActivity.adRequested = false;
	}

	@Override
	public void onError(Ad ad, AdError error) {
		
		Analytics.reportAdError("" + error.getErrorCode(), "lockactivity_fb2_native_error_count");
		
		// Same fallback as the first listener: advance adIndex and load the next source.
		lockActivity.adIndex++;
		lockActivity.loadAdByIndex(lockActivity.adIndex);
	}
}
