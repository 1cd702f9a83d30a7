// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK.
package com.facebook.ads;

/**
 * Callbacks of an ad. They run on the main thread.
 */
public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
