// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads one native ad for an ad unit. The stand-in's ad is one plain ad whose title and text name
 * the unit id.
 */
public class ZenmeFenNative {

    /** Callbacks of a request, on the main thread. */
    public interface ZenmeFenNativeNetworkListener {

        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private final ZenmeFenNativeNetworkListener listener;

    public ZenmeFenNative(Context context, String adUnitId, ZenmeFenNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * The stand-in's ads are drawn by AdapterHelper with the binder given there, so the renderer
     * is not kept.
     */
    public void registerAdRenderer(ZenmeFenStaticNativeAdRenderer renderer) {
    }

    /**
     * Answers on the main looper: onNativeLoad, or onNativeFail(NETWORK_NO_FILL) when
     * StandIn.noFill is set.
     */
    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandIn.noFill) {
                    listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                } else {
                    listener.onNativeLoad(new NativeAd("Stand-in ad " + adUnitId,
                            "A plain stand-in ad for unit " + adUnitId, "Open"));
                }
            }
        });
    }

    /** Would report a failed request to the ad server; the stand-in reports nothing. */
    public static void sendrequesterror(Context context, String error, int code) {
    }
}
