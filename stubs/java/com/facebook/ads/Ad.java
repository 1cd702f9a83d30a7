// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK.
package com.facebook.ads;

/**
 * What the listeners are handed: the ad object that was loaded (a NativeAd or an InterstitialAd).
 */
public interface Ad {
}
