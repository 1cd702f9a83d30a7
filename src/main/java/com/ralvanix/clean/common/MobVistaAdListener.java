/*
 * Handles MobVista native ad callbacks for QuickCleanActivity. Clicks and errors go to Umeng
 * analytics with the cached country, and an error advances partnerIndex and loads the next
 * partner. On load, the first campaign is stored and shown, adLoading is cleared, and
 * preloadMobvista is called.
 */
package com.ralvanix.clean.common;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.HashMap;
import java.util.List;
import com.umeng.analytics.MobclickAgent;

class MobVistaAdListener implements MvNativeHandler.NativeAdListener {
    final QuickCleanActivity activity;

    MobVistaAdListener(QuickCleanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClick(Campaign campaign) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("country", activity.countryProvider.getCountry());
        MobclickAgent.onEvent(activity, "quick_finish_mobvista_native_click_count", params);
    }

    /**
     * Frame callbacks are ignored.
     */
    @Override
    public void onAdFramesLoaded(List<Frame> frames) {
    }

    @Override
    public void onAdLoadError(String errMsg) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Concatenation turns a null message into the text "null".
        params.put("adError", errMsg + "");
        params.put("country", activity.countryProvider.getCountry());
        MobclickAgent.onEvent(activity, "quick_finish_mobvista_native_error_count", params);

        activity.partnerIndex++;
        activity.loadAdAt(activity.partnerIndex);
    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns, int template) {
        // A null or empty list shows nothing and logs no show event. adLoading is still cleared
        // and preloading still runs, and no fallback to the next partner happens.
        if (campaigns != null && campaigns.size() > 0) {
            activity.campaign = campaigns.get(0);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("country", activity.countryProvider.getCountry());
            MobclickAgent.onEvent(activity, "quick_finish_mobvista_native_show_count", params);
            activity.showCampaignView();
        }
        activity.adLoading = false;
        activity.preloadMobvista();
    }
}
