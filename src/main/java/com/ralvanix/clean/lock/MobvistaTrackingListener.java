/*
 * Tracking listener for LockActivity's Mobvista ads. Each callback does nothing, and only
 * onInterceptDefaultLoadingDialog returns a value.
 */
package com.ralvanix.clean.lock;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler.NativeTrackingListener;

class MobvistaTrackingListener implements NativeTrackingListener{

	final LockActivity lockActivity;

	MobvistaTrackingListener(LockActivity activity) {
		this.lockActivity = activity;
	}


	/**
	 * Download and redirection progress is ignored, so none of it changes the lock screen.
	 */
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
	public void onFinishRedirection(Campaign campaign,
			String url) {
		
	}

	/**
	 * Returns false, so the SDK's default loading dialog is not intercepted.
	 */
	@Override
	public boolean onInterceptDefaultLoadingDialog() {
		return false;
	}

	@Override
	public void onRedirectionFailed(Campaign campaign,
			String url) {
		
	}

	@Override
	public void onShowLoading(Campaign campaign) {
		
	}

	@Override
	public void onStartRedirection(Campaign campaign, String url) {
		
	}

}
