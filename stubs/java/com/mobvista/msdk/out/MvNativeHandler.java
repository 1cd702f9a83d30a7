// Stand-in for the Mobvista SDK (com.mobvista.msdk), not the real SDK.
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads native ads (campaigns) for one unit. The stand-in's load gives one plain campaign whose
 * texts name the unit id, with solid-colour images.
 */
public class MvNativeHandler {

    /** Callbacks of a load, on the main thread. */
    public interface NativeAdListener {

        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);
    }

    /**
     * Callbacks about the redirection, loading dialog and downloads that follow a click. The
     * stand-in neither redirects nor downloads, so it never calls them.
     */
    public interface NativeTrackingListener {

        void onStartRedirection(Campaign campaign, String url);

        void onFinishRedirection(Campaign campaign, String url);

        void onRedirectionFailed(Campaign campaign, String url);

        boolean onInterceptDefaultLoadingDialog();

        void onShowLoading(Campaign campaign);

        void onDismissLoading(Campaign campaign);

        void onDownloadStart(Campaign campaign);

        void onDownloadFinish(Campaign campaign);

        void onDownloadProgress(int progress);
    }

    private final Map<String, Object> properties;
    private final Context context;
    private NativeAdListener adListener;

    /** Properties for a native unit: "unit_id", to which the caller may add more ("ad_num" ...). */
    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public MvNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void setTrackingListener(NativeTrackingListener trackingListener) {
        // Never called back: see NativeTrackingListener.
    }

    public void setTrackingListener(MvTrackingListener trackingListener) {
        // Never called back: see MvTrackingListener.
    }

    /**
     * Answers on the main looper: onAdLoaded with one campaign, or onAdLoadError when
     * StandIn.noFill is set.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (StandIn.noFill) {
                    adListener.onAdLoadError("no fill");
                    return;
                }
                Object unitId = properties.get("unit_id");
                List<Campaign> campaigns = new ArrayList<Campaign>();
                campaigns.add(new Campaign("Stand-in ad " + unitId,
                        "A plain stand-in ad for unit " + unitId,
                        "Install",
                        StandIn.imageUrl(context, "mobvista_standin_icon.png", 0xFF2E7D32, 128, 128),
                        StandIn.imageUrl(context, "mobvista_standin_image.png", 0xFF66BB6A, 1200, 628)));
                adListener.onAdLoaded(campaigns, 0);
            }
        });
    }

    /** Clicks on each view of clickViews are reported to the listener's onAdClick. */
    public void registerView(View view, List<View> clickViews, final Campaign campaign) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClick(campaign);
                }
            }
        };
        for (View clickView : clickViews) {
            clickView.setOnClickListener(click);
        }
    }
}
