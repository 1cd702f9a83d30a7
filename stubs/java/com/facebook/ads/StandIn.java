// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK.
package com.facebook.ads;

/**
 * The switch of the Facebook stand-in. Only tests set it.
 */
public final class StandIn {

    /** When true, every load answers "no fill" through onError instead of giving an ad. */
    public static boolean noFill = false;

    private StandIn() {
    }
}
