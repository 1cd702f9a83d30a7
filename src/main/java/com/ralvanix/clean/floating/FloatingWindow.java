package com.ralvanix.clean.floating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The floating overlay: a frame holding one content view, added to the WindowManager as a system
 * window when it is built. Alignment 3 puts it at the right edge, any other value at the left
 * edge, both vertically centred; mode 1 or 3 gives it a dark background, 0 or 2 a light one, when
 * no background is given. A draggable window follows the finger, and a tap is a click.
 * @see FloatingWindowBuilder
 */
public class FloatingWindow extends FrameLayout {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams windowParams;
    private final View contentView;

    public FloatingWindow(Context context, ViewGroup.LayoutParams layoutParams, int mode, Drawable background,
                          int alignment, View view, FrameLayout.LayoutParams viewParams, boolean draggable) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The params must be WindowManager.LayoutParams, or this cast throws.
        windowParams = (WindowManager.LayoutParams) layoutParams;
        contentView = view;
        // A null background falls back to the button look for the mode.
        if (background == null) {
            background = FloatingButton.themeBackground(mode);
        }
        setBackground(background);
        addView(view, viewParams);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses the content view's set size, so viewParams need exact pixels; MATCH_PARENT and
        // WRAP_CONTENT are negative. Example: on a 1080x1920 screen a 150px view goes to x 930 at
        // the right edge, and to y 885.
        windowParams.x = alignment == 3 ? dm.widthPixels - viewParams.width : 0;
        windowParams.y = (dm.heightPixels - viewParams.height) / 2;
        if (draggable) {
            setOnTouchListener(new DragListener());
        }
        // Shown as soon as it is built. The caller removes it from the WindowManager when done.
        windowManager.addView(this, windowParams);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * True when the window's centre is in the left half of the screen.
     */
    public boolean isOnLeftSide() {
        // Integer halving: on a 1080px screen a centre at 539 is left and one at 540 is not.
        return getCenter()[0] < getResources().getDisplayMetrics().widthPixels / 2;
    }

    /**
     * Centre of the window on the screen, for the menu that opens around it.
     */
    int[] getCenter() {
        // Before the first layout the size is 0, so the content view's set size stands in.
        int width = getWidth() > 0 ? getWidth() : contentView.getLayoutParams().width;
        int height = getHeight() > 0 ? getHeight() : contentView.getLayoutParams().height;
        return new int[]{windowParams.x + width / 2, windowParams.y + height / 2};
    }

    private class DragListener implements OnTouchListener {
        /**
         * Raw coordinates are screen-based, so they stay correct while the window itself moves.
         */
        private float downX, downY;
        private int startX, startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = windowParams.x;
                    startY = windowParams.y;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downX);
                    int dy = (int) (event.getRawY() - downY);
                    // A 10px slop keeps small jitter a tap. Once past it, every move drags, even
                    // back inside the slop.
                    if (moved || Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        moved = true;
                        windowParams.x = startX + dx;
                        windowParams.y = startY + dy;
                        windowManager.updateViewLayout(FloatingWindow.this, windowParams);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Only a touch that never moved counts as a click, so a drag does not open the
                    // menu.
                    if (!moved) {
                        performClick();
                    }
                    return true;
                // Other actions, such as cancel, are not consumed.
                default:
                    return false;
            }
        }
    }
}
