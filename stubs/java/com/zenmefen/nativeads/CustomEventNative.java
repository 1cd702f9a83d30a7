// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

import android.content.Context;

import java.util.Map;

/**
 * A native ad source that CustomEventNativeFactory can make by class name.
 */
public abstract class CustomEventNative {

    /** Callbacks of loadNativeAd, on the main thread. */
    public interface CustomEventNativeListener {

        void onNativeAdLoaded(NativeAd nativeAd);

        void onNativeAdFailed(NativeErrorCode errorCode);
    }

    protected abstract void loadNativeAd(Context context,
                                         CustomEventNativeListener customEventNativeListener,
                                         Map<String, Object> localExtras,
                                         Map<String, String> serverExtras);
}
