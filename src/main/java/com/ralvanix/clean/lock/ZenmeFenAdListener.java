/*
 * Handles zenmefen native-ad results for LockActivity. On load it builds the ad view with
 * AdapterHelper and the ViewBinder handed in at construction, puts it in extraLayout in place of
 * its old content and shows that layout. On failure it reports the error code and advances adIndex
 * so loadAdByIndex tries the next source.
 */
package com.ralvanix.clean.lock;

import android.view.View;
import android.widget.LinearLayout;

import com.ralvanix.clean.common.util.Analytics;
import com.zenmefen.nativeads.AdapterHelper;
import com.zenmefen.nativeads.NativeAd;
import com.zenmefen.nativeads.NativeErrorCode;
import com.zenmefen.nativeads.ViewBinder;
import com.zenmefen.nativeads.ZenmeFenNative;

/**
 * Zenmefen listener of LockActivity: a loaded ad is laid out with the request's view binder in
 * the extra container, a failure moves the chain on.
 */
class ZenmeFenAdListener implements ZenmeFenNative.ZenmeFenNativeNetworkListener {
	final LockActivity lockActivity;
	private final ViewBinder viewBinder;

	ZenmeFenAdListener(LockActivity activity, ViewBinder viewBinder) {
		this.lockActivity = activity;
		this.viewBinder = viewBinder;
	}

	@Override
	public void onNativeLoad(NativeAd nativeAd) {
		Analytics.reportEvent("lockactivity_ziyou_native_show_count");
		// With no extra container the ad is not shown, but adRequested is still cleared below.
		if (lockActivity.extraLayout != null) {
			View adView = new AdapterHelper(lockActivity, 0, 3).getAdView(null, lockActivity.extraLayout, nativeAd, viewBinder);
			// Cleared first so an earlier ad view is not kept beside the new one.
			lockActivity.extraLayout.removeAllViews();
			// Full width, with the height the ad view needs.
			lockActivity.extraLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			lockActivity.showExtraLayout();
		}
		lockActivity.adRequested = false;
	}

	@Override
	public void onNativeFail(NativeErrorCode errorCode) {
		Analytics.reportAdError("" + errorCode, "lockactivity_ziyou_native_error_count");
		lockActivity.adIndex++;
		lockActivity.loadAdByIndex(lockActivity.adIndex);
	}
}
