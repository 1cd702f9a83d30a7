package com.ralvanix.clean.ads;

/**
 * Told by the interstitial listeners when the ad is shown and when it is closed.
 */
public interface AdCallback {

	/**
	 * Called when the interstitial is dismissed.
	 */
	void onAdClosed();

	/**
	 * Called when the interstitial appears on screen.
	 */
	void onAdShown();
}
