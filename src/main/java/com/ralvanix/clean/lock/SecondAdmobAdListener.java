/*
 * Follows the same flow as LockAdmobAdListener but with its own analytics keys and
 * showAdmobBanner2. It shares the admob show counter, moves adIndex on after a failure and unlocks
 * the keyguard when the ad is opened.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.Analytics;
import com.ralvanix.clean.common.util.AppHelper;
import com.google.android.gms.ads.AdListener;

/**
 * AdMob listener of LockActivity's second AdMob slot.
 */
class SecondAdmobAdListener extends AdListener {
	final LockActivity lockActivity;

	SecondAdmobAdListener(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Analytics.reportAdError("" + errorCode, "lockactivity_admob2_native_error_count");
		// adIndex is incremented before loadAdByIndex reads it, so the next entry of the chain is
		// tried.
		lockActivity.adIndex++;
		lockActivity.loadAdByIndex(lockActivity.adIndex);
	}

	@Override
	public void onAdLoaded() {
		Analytics.reportEvent("lockactivity_admob2_native_show_count");
		lockActivity.showAdmobBanner2();
		AppHelper.incrementAdShowCount("admob");
		lockActivity.adRequested = false;
	}

	@Override
	public void onAdOpened() {
		Analytics.reportEvent("lockactivity_admob2_native_click_count");
		lockActivity.unlockKeyguard();
	}
}
