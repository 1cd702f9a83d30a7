// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK.
package com.facebook.ads;

/**
 * Callbacks of an interstitial: those of every ad, and its display and dismissal.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
