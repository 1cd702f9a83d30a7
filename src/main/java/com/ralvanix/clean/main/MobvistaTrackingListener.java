/*
 * Tracking callbacks for Mobvista native ads on MainActivity. Every callback has an empty body and
 * ignores its arguments. The only value the listener returns is false, from
 * onInterceptDefaultLoadingDialog.
 */
package com.ralvanix.clean.main;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

class MobvistaTrackingListener implements MvNativeHandler.NativeTrackingListener {

	final MainActivity activity;

	MobvistaTrackingListener(MainActivity activity) {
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
	 * False is the only answer this listener ever gives the SDK here.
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
