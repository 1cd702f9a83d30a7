// Stand-in for the zenmefen ad SDK (com.zenmefen), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.common;

import android.content.Context;

/**
 * Starts the SDK. The stand-in needs no set-up.
 */
public class SdkInitializer {

    /** Runs onDone at once, when one is given. */
    public static void init(Context context, Runnable onDone) {
        if (onDone != null) {
            onDone.run();
        }
    }
}
