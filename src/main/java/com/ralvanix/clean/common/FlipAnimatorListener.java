package com.ralvanix.clean.common;

import com.ralvanix.clean.R;
import android.view.View;
import android.widget.ImageView;

import android.animation.ValueAnimator;

/**
 * Animator listener for the icon flip animation on result screens.
 * Swaps the icon at 90° and hides the bottom view at 180°.
 */
class FlipAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ResultActivityBase activity;
    private final ImageView flipIcon;

    FlipAnimatorListener(ResultActivityBase activity, ImageView icon) {
        super();
        this.activity = activity;
        this.flipIcon = icon;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value runs from 0 to 180.
        Float angle = (Float) animation.getAnimatedValue();
        if (angle.floatValue() >= 180.0f) {
            this.activity.bottomView.setVisibility(View.GONE);
        }
        if (angle.floatValue() >= 90.0f) {
            // The tag marks the icon as already swapped. The first frame at or past 90 swaps the
            // drawable and skips rotation for that frame.
            if (this.flipIcon.getTag() == null) {
                this.flipIcon.setImageResource(R.drawable.adware_finish_iphone);
                this.flipIcon.setTag(new Object());
                return;
            }
            // Past 90 the angle is shifted by -180, e.g. 135 becomes -45 and 180 becomes 0.
            angle = Float.valueOf(angle.floatValue() - 180.0f);
        }
        this.flipIcon.setRotationY(angle.floatValue());
    }
}
