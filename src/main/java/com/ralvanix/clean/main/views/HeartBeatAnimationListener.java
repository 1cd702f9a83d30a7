/*
 * Chains the two halves of one beat: when the expand animation ends, it starts the owning view's
 * shrink animation on the same target view, so each expand is followed by a shrink.
 */
package com.ralvanix.clean.main.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * 功能：心跳
 */

class HeartBeatAnimationListener implements Animation.AnimationListener {
	/**
	 * 功能：对Animation的listener实现扩大缩小效果
	 */
    final HeartBeatImageView heartBeat;  //自定义的ImageView扩大缩小
    private final View target;

    HeartBeatAnimationListener(HeartBeatImageView heartBeat, View target) {
        this.heartBeat = heartBeat;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        target.startAnimation(heartBeat.shrinkAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
