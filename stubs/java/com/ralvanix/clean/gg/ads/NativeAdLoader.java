// Stand-in for the lock screen card-ad service (com.ralvanix.clean.gg.ads), whose code the project does not hold; not the real one.
package com.ralvanix.clean.gg.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads card ads by placement. The stand-in's ad is one plain ad whose title and body name the
 * placement, with solid-colour images.
 */
public class NativeAdLoader {

    /** Callbacks of a load, on the main thread. */
    public interface Listener {

        void onAdLoaded(NativeAdData data);

        void onAdFailed(String error);
    }

    private final Context context;

    public NativeAdLoader(Context context) {
        this.context = context;
    }

    /**
     * Answers on the main looper: onAdLoaded, or onAdFailed("no fill") when StandIn.noFill is
     * set.
     */
    public void loadAd(final String placement, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill) {
                    listener.onAdFailed("no fill");
                    return;
                }
                listener.onAdLoaded(new NativeAdData("Stand-in ad " + placement,
                        "A plain stand-in ad for placement " + placement,
                        "Open",
                        com.mobvista.msdk.out.StandIn.imageUrl(context, "card_standin_image.png", 0xFF1565C0, 1200, 628),
                        com.mobvista.msdk.out.StandIn.imageUrl(context, "card_standin_icon.png", 0xFF42A5F5, 128, 128)));
            }
        });
    }
}
