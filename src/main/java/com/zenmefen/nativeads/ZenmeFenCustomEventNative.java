/*
 * Turns a JSON object passed in localExtras under the com.zenmefen_native_json key into a native
 * ad, handing parsing and loading to JsonNativeAdLoader together with a fresh impression tracker
 * and click handler. Results and failures go to the given CustomEventNativeListener.
 */
package com.zenmefen.nativeads;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

import org.json.JSONObject;

public class ZenmeFenCustomEventNative extends CustomEventNative {
    public static Handler handler;

    @Override
    protected void loadNativeAd(final Context context,
                                final CustomEventNativeListener customEventNativeListener,
                                final Map<String, Object> localExtras,
                                final Map<String, String> serverExtras) {
        Object json = localExtras.get("com.zenmefen_native_json");
        // instanceof is false for null too, so a missing key also fails with INVALID_RESPONSE.
        if (!(json instanceof JSONObject)) {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.INVALID_RESPONSE);
            return;
        }
        JsonNativeAdLoader jsonNativeAdLoader = new JsonNativeAdLoader(context,
                (JSONObject)json,
                new ImpressionTracker(context),
                new NativeClickHandler(context),
                customEventNativeListener);
        try {
            jsonNativeAdLoader.load();
        } catch (IllegalArgumentException exception) {
            // An IllegalArgumentException from load is reported to the listener as UNSPECIFIED and
            // also sent through sendrequesterror with code 13.
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            ZenmeFenNative.sendrequesterror(context,NativeErrorCode.UNSPECIFIED.toString(),13) ;
        }
    }
}
