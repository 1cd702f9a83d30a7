/*
 * Collects settings for a floating window through chained setters that each return the builder,
 * and build() passes them unchanged to the FloatingWindow constructor. Fields that are never set
 * keep their Java defaults of false, 0 or null. background has no setter, so it is always null
 * here. createDefaultLayoutParams is a static factory for the window-manager parameters that
 * callers pass to setLayoutParams.
 */
package com.ralvanix.clean.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatingWindowBuilder {

    private Context context;
    private boolean draggable;
    private int mode;
    private int alignment;
    private Drawable background;
    private ViewGroup.LayoutParams layoutParams;
    private View view;
    private FrameLayout.LayoutParams viewParams;

    public FloatingWindowBuilder(Context context) {
        this.context = context;
    }

    /**
     * A system alert window that never takes key focus and lets touches outside its bounds pass to
     * the windows behind it. The context argument is not read.
     */
    public static WindowManager.LayoutParams createDefaultLayoutParams(Context context) {
        // The window wraps its content view.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        // The format passed to the constructor is overwritten here. TOP|LEFT gravity makes x and y
        // offsets from the top-left corner of the screen, and alpha 0.8 draws the whole window at
        // 80% opacity.
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.alpha = 0.8f;
        return layoutParams;
    }

    public FloatingWindow build() {
        // Each call creates a new window from the current field values, so the builder can be
        // reused.
        return new FloatingWindow(context, layoutParams, mode, background, alignment, view, viewParams, draggable);
    }

    public FloatingWindowBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public FloatingWindowBuilder setView(View view, FrameLayout.LayoutParams viewParams) {
        this.view = view;
        this.viewParams = viewParams;
        return this;
    }

    public FloatingWindowBuilder setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        return this;
    }

    public FloatingWindowBuilder setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public FloatingWindowBuilder setAlignment(int alignment) {
        this.alignment = alignment;
        return this;
    }
}
