// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

/**
 * The switch of the zenmefen stand-in. Only tests set it.
 */
public final class StandIn {

    /**
     * When true, every load answers NETWORK_NO_FILL through the failure callback instead of giving
     * an ad.
     */
    public static boolean noFill = false;

    private StandIn() {
    }
}
