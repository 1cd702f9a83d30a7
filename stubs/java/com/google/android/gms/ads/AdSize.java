// Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), not the real SDK.
package com.google.android.gms.ads;

/**
 * The size of an ad view, in dp.
 */
public class AdSize {

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
