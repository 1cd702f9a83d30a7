/*
 * Reports the Facebook native ad's load, click and error events on the quick-clean finish screen
 * to Umeng analytics, each tagged with the cached country. It also drives QuickCleanActivity's
 * partner fallback. A loaded ad is stored on the activity and shown, the show is counted, and
 * adLoading is cleared. An error moves partnerIndex on and asks the activity to load that partner.
 */
package com.ralvanix.clean.common;
import com.ralvanix.clean.common.util.AppHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

/**
 * Facebook Native Ad 2 listener
 */
class Facebook2AdListener implements AdListener {
    final QuickCleanActivity activity;

    Facebook2AdListener(QuickCleanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("country", activity.countryProvider.getCountry());
        MobclickAgent.onEvent(activity, "quick_finish_fb2_native_click_count", params);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("country", activity.countryProvider.getCountry());
        MobclickAgent.onEvent(activity, "quick_finish_fb2_native_show_count", params);

        activity.fbLoadedAd2 = ad;
        activity.showFacebookAd2();

        AppHelper.incrementAdShowCount("facebook");
        activity.adLoading = false;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The numeric error code becomes a string through concatenation.
        params.put("adError", error.getErrorCode() + "");
        params.put("country", activity.countryProvider.getCountry());
        MobclickAgent.onEvent(activity, "quick_finish_fb2_native_error_count", params);

        // adLoading is not cleared here; the load of the next partner takes over.
        activity.partnerIndex++;
        activity.loadAdAt(activity.partnerIndex);
    }
}
