// Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), not the real SDK.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad, on the main thread. Each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
