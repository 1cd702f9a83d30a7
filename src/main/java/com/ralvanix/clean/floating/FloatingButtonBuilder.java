package com.ralvanix.clean.floating;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Builds FloatingButtons; the view and mode set last carry over to the next build. A button is
 * 48dp square.
 */
public class FloatingButtonBuilder {

    private Context context;
    private View view;
    private int mode;

    public FloatingButtonBuilder(Context context) {
        this.context = context;
    }

    public FloatingButtonBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public FloatingButtonBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public FloatingButton build() {
        // Truncated, not rounded: 48dp at density 1.33 is 63.84, cut to 63px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        // The view is null if setView was never called. The mode defaults to 0, which is light.
        return new FloatingButton(context, new FrameLayout.LayoutParams(size, size), mode, view);
    }
}
