// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

import android.view.View;

/**
 * One loaded native ad: a title, a text, a call to action and two plain images (solid colours),
 * which ZenmeFenStaticNativeAdRenderer puts into the views of a ViewBinder.
 */
public class NativeAd {

    /** Told when the user clicks the ad's view. */
    public interface ZenmeFenNativeEventListener {

        void onClick(View view);
    }

    final String title;
    final String text;
    final String callToAction;
    final int mainImageColour = 0xFFE65100;
    final int iconImageColour = 0xFFFFA726;
    private ZenmeFenNativeEventListener eventListener;

    NativeAd(String title, String text, String callToAction) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
    }

    public void setZenmeFenNativeEventListener(ZenmeFenNativeEventListener listener) {
        this.eventListener = listener;
    }

    void onClick(View view) {
        if (eventListener != null) {
            eventListener.onClick(view);
        }
    }
}
