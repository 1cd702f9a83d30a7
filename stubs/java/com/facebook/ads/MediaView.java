// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows a native ad's cover image; the stand-in's cover is a plain colour.
 */
public class MediaView extends FrameLayout {

    /** Used by the layout inflater. */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        setBackgroundColor(NativeAd.COVER_COLOUR);
    }
}
