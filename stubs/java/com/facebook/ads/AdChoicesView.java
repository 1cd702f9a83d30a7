// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The small "AdChoices" mark of a native ad; the stand-in's mark is a plain "i".
 */
public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
        setText("i");
        setGravity(Gravity.CENTER);
    }
}
