package com.ralvanix.clean.floating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One round button of the floating menu: a frame holding its icon view, with the background of
 * its mode (1 and 3 dark, 0 and 2 light).
 * @see FloatingButtonBuilder
 */
public class FloatingButton extends FrameLayout {

    FloatingButton(Context context, FrameLayout.LayoutParams layoutParams, int mode, View view) {
        super(context);
        setLayoutParams(layoutParams);
        setBackground(themeBackground(mode));
        // The icon view fills the whole button.
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Package-level so FloatingWindow reuses the same look when given no background.
     */
    static Drawable themeBackground(int mode) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        // Odd modes are dark and even ones light. A negative odd mode gives -1 here and falls to
        // light. The 0xCC alpha is about 80% opaque.
        background.setColor(mode % 2 == 1 ? 0xCC333333 : 0xCCFFFFFF);
        return background;
    }
}
