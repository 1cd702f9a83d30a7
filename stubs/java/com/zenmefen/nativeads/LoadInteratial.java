// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

/**
 * What InteratialActivity shows: the ad, its binder and the listener for its clicks.
 */
public class LoadInteratial {

    public static NativeAd nativeAd;
    public static ViewBinder viewBinder;
    public static NativeAd.ZenmeFenNativeEventListener mNativeEventListener;
}
