// Stand-in for the lock screen card-ad service (com.ralvanix.clean.gg.ads), whose code the project does not hold; not the real one.
package com.ralvanix.clean.gg.ads;

/**
 * The switch of the card-ad stand-in. Only tests set it.
 */
public final class StandIn {

    /** When true, every load answers through onAdFailed instead of giving an ad. */
    public static boolean noFill = false;

    private StandIn() {
    }
}
