/*
 * Turns card-ad results into LockActivity state. A loaded ad is stored in nativeAdData, the card
 * is shown and adRequested is cleared. A failure is reported, adIndex is advanced and
 * loadAdByIndex is asked for the next source.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.Analytics;
import com.ralvanix.clean.gg.ads.NativeAdData;
import com.ralvanix.clean.gg.ads.NativeAdLoader;

/**
 * Card-ad listener of LockActivity: a loaded ad fills the card, a failure moves the chain on.
 */
class JclNativeAdListener implements NativeAdLoader.Listener {
	final LockActivity lockActivity;

	JclNativeAdListener(LockActivity activity) {
		this.lockActivity = activity;
	}

	@Override
	public void onAdLoaded(NativeAdData data) {
		Analytics.reportEvent("lockactivity_jcl_native_show_count");
		lockActivity.nativeAdData = data;
		lockActivity.showCard();
		// Cleared only on success. A failure leaves adRequested as it was while the chain moves
		// on.
		lockActivity.adRequested = false;
	}

	@Override
	public void onAdFailed(String error) {
		Analytics.reportAdError(error, "lockactivity_jcl_native_error_count");
		lockActivity.adIndex++;
		lockActivity.loadAdByIndex(lockActivity.adIndex);
	}
}
