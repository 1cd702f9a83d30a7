package com.ralvanix.clean.main;

import android.os.Handler;

/**
 * Only c() acts: 1000 ms later it runs proceedAfterAd on the StartupActivity. a, b and d do
 * nothing.
 */
class SplashAnimationEndListener implements com.b.a.b {

	final SplashAnimationStarter parent;

	SplashAnimationEndListener(SplashAnimationStarter splashAnimationStarter) {
		parent = splashAnimationStarter;
	}

	public void a(com.b.a.a_2 animation) {
	}

	public void b(com.b.a.a_2 animation) {
		// Do nothing
	}

	/**
	 * <p>Moves on to the next screen after a short delay.</p>
	 *
	 * @param animation The animation.
	 */
	public void c(com.b.a.a_2 animation) {
		(new Handler()).postDelayed(new ProceedRunnable(parent.activity), 1000);
	}

	public void d(com.b.a.a_2 animation) {
		// Do nothing
	}

}
