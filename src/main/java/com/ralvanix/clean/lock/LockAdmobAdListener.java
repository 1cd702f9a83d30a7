/*
 * Reports the first AdMob slot's load, failure and open events. A load shows the banner and counts
 * one admob show. A failure advances adIndex to the next source, and opening the ad unlocks the
 * keyguard.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.Analytics;
import com.ralvanix.clean.common.util.AppHelper;
import com.google.android.gms.ads.AdListener;

/**
 * AdMob listener of LockActivity's first AdMob slot. A failure moves the chain on to the next
 * network.
 */
class LockAdmobAdListener extends AdListener {
	final LockActivity lockActivity;

	LockAdmobAdListener(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Analytics.reportAdError("" + errorCode, "lockactivity_admob_native_error_count");
		lockActivity.adIndex++;
		lockActivity.loadAdByIndex(lockActivity.adIndex);
	}

	@Override
	public void onAdLoaded() {
		Analytics.reportEvent("lockactivity_admob_native_show_count");
		lockActivity.showAdmobBanner();
		// The same "admob" counter as SecondAdmobAdListener, so shows from both slots add up.
		AppHelper.incrementAdShowCount("admob");
		lockActivity.adRequested = false;
	}

	@Override
	public void onAdOpened() {
		Analytics.reportEvent("lockactivity_admob_native_click_count");
		lockActivity.unlockKeyguard();
	}
}
