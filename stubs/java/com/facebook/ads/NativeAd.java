// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * A native ad: texts and images that the app lays out itself. The stand-in's ad is one plain ad
 * whose title and body name the placement id, with solid-colour images.
 */
public class NativeAd implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    /** A plain image: a solid colour of a given size. */
    public static class Image {
        final int colour;
        private final int width;
        private final int height;

        Image(int colour, int width, int height) {
            this.colour = colour;
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    static final int COVER_COLOUR = 0xFF3B5998;
    private static final int ICON_COLOUR = 0xFF8B9DC3;

    private final String placementId;
    private AdListener listener;
    private View registeredView;
    private View.OnTouchListener touchListener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper: onAdLoaded, or onError with "no fill" when StandIn.noFill is set. */
    public void loadAd(MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandIn.noFill) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return "Stand-in ad " + placementId;
    }

    public String getAdBody() {
        return "A plain stand-in ad for placement " + placementId;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public Image getAdIcon() {
        return new Image(ICON_COLOUR, 128, 128);
    }

    public Image getAdCoverImage() {
        return new Image(COVER_COLOUR, 1200, 628);
    }

    /** Shows the image at once (there is nothing to download). */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null || imageView == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(image.colour);
        drawable.setSize(image.width, image.height);
        imageView.setImageDrawable(drawable);
    }

    /** Clicks on the view are reported to the listener's onAdClicked. */
    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
        if (touchListener != null) {
            view.setOnTouchListener(touchListener);
        }
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView.setOnTouchListener(null);
            registeredView = null;
        }
    }

    /** The touch listener is set on the registered view, now or when one is registered. */
    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
        if (registeredView != null) {
            registeredView.setOnTouchListener(listener);
        }
    }
}
