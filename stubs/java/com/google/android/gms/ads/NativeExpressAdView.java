// Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads), not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An ad view that draws its own ad. The stand-in's ad is a plain TextView showing the unit id, of
 * the size set with setAdSize; a click on it is reported through onAdOpened.
 */
public class NativeExpressAdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Answers on the main looper: onAdLoaded with the ad shown in this view, or
     * onAdFailedToLoad(3) when StandIn.noFill is set.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                    return;
                }
                showAd();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    private void showAd() {
        TextView text = new TextView(getContext());
        text.setText("Stand-in ad " + adUnitId);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.LTGRAY);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
        int width = LayoutParams.MATCH_PARENT;
        int height = LayoutParams.WRAP_CONTENT;
        // With no size set this view still loads and fills the width. The Mobile Ads SDK throws if
        // the size or unit id is unset.
        if (adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            width = (int) (adSize.width * density + 0.5f);
            height = (int) (adSize.height * density + 0.5f);
        }
        removeAllViews();
        addView(text, new LayoutParams(width, height));
    }
}
