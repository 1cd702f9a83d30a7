// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows a tracking url in TrackUtils2's WebView and tells its listener the url it ends at.
 */
class TrackWebViewClient extends WebViewClient {

    private final TrackUtils2 trackUtils;

    TrackWebViewClient(TrackUtils2 trackUtils) {
        this.trackUtils = trackUtils;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (trackUtils.trackListener != null) {
            trackUtils.trackListener.onSucceed(trackUtils.originUrl, url);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (trackUtils.trackListener != null) {
            trackUtils.trackListener.onError(trackUtils.originUrl, description);
        }
    }
}
