package com.ralvanix.clean.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

/**
 * The buttons that a tap on the floating window opens: each is added to the WindowManager as its
 * own overlay, spread on an arc around the window's centre from the start to the end angle
 * (degrees, 0 to the right, 90 down, 270 up). A second tap closes them.
 * @see FloatingMenuBuilder
 */
public class FloatingMenu implements View.OnClickListener {

    private final WindowManager windowManager;
    private final List<FloatingButton> buttons;
    private final List<int[]> sizes;
    private final int startAngle;
    private final int endAngle;
    private final int radius;
    private final FloatingWindow window;
    private boolean open;

    /**
     * Calls window.setOnClickListener at once, replacing any earlier listener. A null window
     * throws here.
     */
    FloatingMenu(Context context, List<FloatingButton> buttons, List<int[]> sizes, int startAngle, int endAngle,
                 FloatingWindow window) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.buttons = buttons;
        this.sizes = sizes;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        // Buttons sit 80dp from the window's centre.
        this.radius = (int) (80 * context.getResources().getDisplayMetrics().density);
        this.window = window;
        window.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (open) {
            close(false);
        } else {
            open();
        }
    }

    public boolean isOpen() {
        return open;
    }

    void open() {
        int[] center = window.getCenter();
        int count = buttons.size();
        for (int i = 0; i < count; i++) {
            // Angles are spread evenly with both ends included; a single button goes at
            // startAngle. Example: 3 buttons from 180 to 270 land at 180, 225 and 270.
            double angle = Math.toRadians(count > 1
                    ? startAngle + (double) (endAngle - startAngle) * i / (count - 1) : startAngle);
            // sizes and buttons are parallel lists; index i of each describes the same button.
            int[] size = sizes.get(i);
            // TYPE_SYSTEM_ALERT needs the overlay permission. FLAG_NOT_FOCUSABLE leaves key input
            // to the window underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(size[0], size[1],
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            // Screen y grows downward, so a positive sine puts the button below the centre. Half
            // the size is subtracted so the button is centred on its point.
            params.x = center[0] + (int) (radius * Math.cos(angle)) - size[0] / 2;
            params.y = center[1] + (int) (radius * Math.sin(angle)) - size[1] / 2;
            // Adding a view that is already shown throws, so open must not run twice without a
            // close between.
            windowManager.addView(buttons.get(i), params);
        }
        open = true;
    }

    /**
     * Takes the buttons off the screen; they are not animated, whatever animated says.
     */
    public void close(boolean animated) {
        for (FloatingButton button : buttons) {
            // Only attached buttons are removed, so closing twice or before opening does not
            // throw.
            if (button.getParent() != null) {
                windowManager.removeView(button);
            }
        }
        open = false;
    }
}
