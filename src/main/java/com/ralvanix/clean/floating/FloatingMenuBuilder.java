package com.ralvanix.clean.floating;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the FloatingMenu that opens around a FloatingWindow. Only system-overlay menus exist here:
 * the buttons are their own windows, as the window they are attached to.
 */
public class FloatingMenuBuilder {

    private Context context;
    /**
     * Each addButton appends to both lists at the same index, keeping them in step.
     */
    private List<FloatingButton> buttons = new ArrayList<>();
    private List<int[]> sizes = new ArrayList<>();
    /**
     * The default arc runs from left (180) to up (270), a quarter circle above and left of the
     * window.
     */
    private int startAngle = 180;
    private int endAngle = 270;
    private FloatingWindow window;

    public FloatingMenuBuilder(Context context, boolean systemOverlay) {
        this.context = context;
    }

    public FloatingMenuBuilder addButton(FloatingButton button, int width, int height) {
        buttons.add(button);
        sizes.add(new int[]{width, height});
        return this;
    }

    public FloatingMenuBuilder setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    public FloatingMenuBuilder setEndAngle(int endAngle) {
        this.endAngle = endAngle;
        return this;
    }

    public FloatingMenuBuilder attachTo(FloatingWindow window) {
        this.window = window;
        return this;
    }

    /**
     * The lists are handed over, not copied, so buttons added after build also reach the menu.
     * attachTo must come first.
     */
    public FloatingMenu build() {
        return new FloatingMenu(context, buttons, sizes, startAngle, endAngle, window);
    }
}
