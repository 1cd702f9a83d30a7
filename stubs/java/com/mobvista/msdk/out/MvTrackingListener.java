// Stand-in for the Mobvista SDK (com.mobvista.msdk), not the real SDK.
package com.mobvista.msdk.out;

/**
 * Callbacks about the loading dialog and app downloads that follow a click. The stand-in never
 * downloads, so it never calls them.
 */
public interface MvTrackingListener {

    void onDismissLoading(Campaign campaign);

    void onDownloadFinish(Campaign campaign);

    void onDownloadProgress(int progress);

    void onDownloadStart(Campaign campaign);

    void onInterceptDefaultLoadingDialog();

    void onShowLoading(Campaign campaign);
}
