// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Makes a native ad from the server's JSON answer ("title", "text", "ctatext").
 */
public class JsonNativeAdLoader {

    private final JSONObject json;
    private final CustomEventNative.CustomEventNativeListener listener;

    public JsonNativeAdLoader(Context context, JSONObject json, ImpressionTracker impressionTracker,
                              NativeClickHandler nativeClickHandler,
                              CustomEventNative.CustomEventNativeListener listener) {
        this.json = json;
        this.listener = listener;
    }

    /**
     * Answers on the main looper: onNativeAdLoaded, or onNativeAdFailed(NETWORK_NO_FILL) when
     * StandIn.noFill is set. Throws IllegalArgumentException when the JSON has no title.
     */
    public void load() {
        final String title = json.optString("title", "");
        if (title.length() == 0) {
            throw new IllegalArgumentException("JSON has no title");
        }
        final String text = json.optString("text", "");
        final String callToAction = json.optString("ctatext", "Open");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill) {
                    listener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                } else {
                    listener.onNativeAdLoaded(new NativeAd(title, text, callToAction));
                }
            }
        });
    }
}
