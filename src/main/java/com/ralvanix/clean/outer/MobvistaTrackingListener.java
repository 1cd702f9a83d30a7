/*
 * Gives OutCleanActivity's Mobvista native ads a tracking listener for the redirection, loading
 * and download stages of a campaign. None of its callbacks changes any state of the app or the
 * activity.
 */
package com.ralvanix.clean.outer;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler.NativeTrackingListener;

/**
 * Mobvista tracking callbacks of OutCleanActivity. Every callback is empty, and the default
 * loading dialog is never intercepted.
 */
class MobvistaTrackingListener implements NativeTrackingListener {

	final OutCleanActivity activity;

	MobvistaTrackingListener(OutCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismissLoading(Campaign campaign) {
	}

	@Override
	public void onDownloadFinish(Campaign campaign) {
	}

	@Override
	public void onDownloadProgress(int progress) {
	}

	@Override
	public void onDownloadStart(Campaign campaign) {
	}

	@Override
	public void onFinishRedirection(Campaign campaign, String url) {
	}

	/**
	 * The only callback that returns a value; every other one is a void no-op.
	 */
	@Override
	public boolean onInterceptDefaultLoadingDialog() {
		return false;
	}

	@Override
	public void onRedirectionFailed(Campaign campaign, String url) {
	}

	@Override
	public void onShowLoading(Campaign campaign) {
	}

	@Override
	public void onStartRedirection(Campaign campaign, String url) {
	}
}
