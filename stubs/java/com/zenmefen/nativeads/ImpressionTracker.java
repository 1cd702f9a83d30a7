// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

import android.content.Context;

/**
 * Would report when an ad's view is seen; the stand-in reports nothing.
 */
public class ImpressionTracker {

    public ImpressionTracker(Context context) {
    }
}
