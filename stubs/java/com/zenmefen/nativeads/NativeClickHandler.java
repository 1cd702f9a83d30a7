// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

import android.content.Context;

/**
 * Would open an ad's click url; the stand-in's ads report clicks through their event listener only.
 */
public class NativeClickHandler {

    public NativeClickHandler(Context context) {
    }
}
