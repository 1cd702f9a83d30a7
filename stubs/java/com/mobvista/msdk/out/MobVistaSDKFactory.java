// Stand-in for the Mobvista SDK (com.mobvista.msdk), not the real SDK.
package com.mobvista.msdk.out;

import com.mobvista.msdk.MobVistaSDK;

/**
 * Gives the one SDK object; the stand-in needs no initialisation before.
 */
public class MobVistaSDKFactory {

    private static final MobVistaSDK SDK = new MobVistaSDK();

    public static MobVistaSDK getMobVistaSDK() {
        return SDK;
    }
}
