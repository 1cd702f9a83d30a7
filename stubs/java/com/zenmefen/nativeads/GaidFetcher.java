// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

import android.content.Context;

/**
 * Would read the advertising id (from Google Play services) into Init.gaid. The stand-in has no
 * such service, so Init.gaid keeps its value.
 */
class GaidFetcher implements Runnable {

    GaidFetcher(Context context) {
    }

    @Override
    public void run() {
    }
}
