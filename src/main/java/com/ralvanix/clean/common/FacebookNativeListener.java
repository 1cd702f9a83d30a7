/*
 * Handles callbacks for the first Facebook native ad and reports click, show and error events to
 * Umeng analytics, each with the country. On load, it records the ad in fbLoadedAd before calling
 * showFacebookAd, because that method binds only the ad that matches this instance. On error, it
 * moves partnerIndex forward and calls loadAdAt for the next partner, even when the activity is
 * finishing.
 */
package com.ralvanix.clean.common;
import com.ralvanix.clean.common.util.AppHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

class FacebookNativeListener implements AdListener {
	
	final QuickCleanActivity activity;
	
	FacebookNativeListener(QuickCleanActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onAdClicked(Ad ad) {
    	HashMap<String,String> map = new HashMap<String,String>();
    	map.put("country", activity.countryProvider.getCountry());
		MobclickAgent.onEvent(activity, "quick_finish_fb_native_click_count", map);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    	HashMap<String,String> map = new HashMap<String,String>();
    	map.put("country", activity.countryProvider.getCountry());
    	MobclickAgent.onEvent(activity, "quick_finish_fb_native_show_count", map);
    	
    	// Must come before showFacebookAd, which returns without binding unless this equals the
    	// NativeAd from the latest loadFacebookAd call. As a result, a callback from an older
    	// NativeAd does nothing.
    	activity.fbLoadedAd = ad;
        activity.showFacebookAd();
        AppHelper.incrementAdShowCount("facebook");
        activity.adLoading = false;
    }

    @Override
    public void onError(Ad ad, AdError error) {
    	HashMap<String,String> map = new HashMap<String,String>();
    	map.put("adError", error.getErrorCode()+ "");
    	map.put("country", activity.countryProvider.getCountry());
    	MobclickAgent.onEvent(activity, "quick_finish_fb_native_error_count", map);
    	
    	// For example, with partners facebook, admob, mobvista, an error at index 0 moves to 1 and
    	// loads admob.
    	activity.partnerIndex++;
		activity.loadAdAt(activity.partnerIndex);
    }
}
