/*
 * Supplies MobVista's tracking callbacks for QuickCleanActivity without acting on them: every
 * loading, redirection and download callback has an empty body.
 */
package com.ralvanix.clean.common;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

/**
 * MobVista native ad tracking listener
 */
class MobVistaTrackingListener implements MvNativeHandler.NativeTrackingListener {
    final QuickCleanActivity activity;

    MobVistaTrackingListener(QuickCleanActivity activity) {
        super();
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
     * Returning false does not intercept the SDK's default loading dialog.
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
