// Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), not the real SDK.
package com.google.android.gms.ads;

/**
 * The switch of the AdMob stand-in. Only tests set it.
 */
public final class StandIn {

    /**
     * When true, every load answers "no fill" (error code 3) through onAdFailedToLoad instead of
     * giving an ad.
     */
    public static boolean noFill = false;

    private StandIn() {
    }
}
