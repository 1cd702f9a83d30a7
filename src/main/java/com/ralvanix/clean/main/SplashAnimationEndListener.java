package com.ralvanix.clean.main;

import android.animation.Animator;
import android.os.Handler;

/**
 * Only onAnimationEnd() acts: 1000 ms later it runs proceedAfterAd on the StartupActivity. The others do
 * nothing.
 */
class SplashAnimationEndListener implements Animator.AnimatorListener {

	final SplashAnimationStarter parent;

	SplashAnimationEndListener(SplashAnimationStarter splashAnimationStarter) {
		parent = splashAnimationStarter;
	}

	public void onAnimationStart(Animator animation) {
	}

	public void onAnimationCancel(Animator animation) {
		// Do nothing
	}

	/**
	 * <p>Moves on to the next screen after a short delay.</p>
	 *
	 * @param animation The animation.
	 */
	public void onAnimationEnd(Animator animation) {
		(new Handler()).postDelayed(new ProceedRunnable(parent.activity), 1000);
	}

	public void onAnimationRepeat(Animator animation) {
		// Do nothing
	}

}
