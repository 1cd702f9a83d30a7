// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Puts a native ad into the views named by a ViewBinder. A click on the ad's view is reported to
 * the ad's event listener.
 */
public class ZenmeFenStaticNativeAdRenderer {

    private final ViewBinder viewBinder;

    public ZenmeFenStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    /** Inflates the binder's layout (unless convertView is given) and fills it with the ad. */
    View render(Context context, View convertView, ViewGroup parent, final NativeAd ad) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
        }
        setText(view, viewBinder.titleId, ad.title);
        setText(view, viewBinder.textId, ad.text);
        setText(view, viewBinder.callToActionId, ad.callToAction);
        setImage(view, viewBinder.mainImageId, ad.mainImageColour);
        setImage(view, viewBinder.iconImageId, ad.iconImageColour);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.onClick(v);
            }
        });
        return view;
    }

    private static void setText(View root, int id, String text) {
        View view = root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void setImage(View root, int id, int colour) {
        View view = root.findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(new ColorDrawable(colour));
        }
    }
}
