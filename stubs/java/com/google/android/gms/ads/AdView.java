// Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner view. The app only tests for this type; it never makes one.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }
}
