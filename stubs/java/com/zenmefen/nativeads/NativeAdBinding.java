// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

import android.content.Context;

/**
 * Listens to a ZenmeFenNative request for the interstitial screen: a loaded ad is kept, with the
 * binder, in LoadInteratial for InteratialActivity to show.
 */
public class NativeAdBinding implements ZenmeFenNative.ZenmeFenNativeNetworkListener {

    private final ViewBinder viewBinder;

    public NativeAdBinding(Context context, ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        LoadInteratial.nativeAd = nativeAd;
        LoadInteratial.viewBinder = viewBinder;
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
    }
}
