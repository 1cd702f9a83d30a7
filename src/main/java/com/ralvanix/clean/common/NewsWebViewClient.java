package com.ralvanix.clean.common;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for news content. Shows the reload hint on error and keeps navigation in the WebView.
 */
class NewsWebViewClient extends WebViewClient {
    final NewsContentActivity activity;

    NewsWebViewClient(NewsContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On a load error the WebView is hidden and closeView becomes a reload prompt.
        // NewsReloadClickListener undoes this.
        activity.webView.setVisibility(View.GONE);
        activity.closeView.setVisibility(View.VISIBLE);
        activity.closeView.setText("Load failed,click to reload");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every link inside this WebView.
        view.loadUrl(url);
        return true;
    }
}
