// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the view of a native ad, laid out by a ViewBinder.
 */
public class AdapterHelper {

    private final Context context;

    /** The stand-in places no ads into lists, so the row start and interval are not used. */
    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd ad, ViewBinder viewBinder) {
        return new ZenmeFenStaticNativeAdRenderer(viewBinder).render(context, convertView, parent, ad);
    }
}
