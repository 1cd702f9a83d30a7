// Stand-in for the Mobvista SDK (com.mobvista.msdk), not the real SDK.
package com.mobvista.msdk;

import java.util.Map;

/**
 * The SDK's entry point. The stand-in keeps no cache, so preloading does nothing.
 */
public class MobVistaSDK {

    public void preload(Map<String, Object> properties) {
    }
}
