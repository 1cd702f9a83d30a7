/*
 * Shows the page given in the EXTRA_URL extra in a WebView that is the activity's whole content;
 * the mode, default and info keys are not read here.
 */
package com.ralvanix.clean.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows one web page, whose address comes in EXTRA_URL.
 */
public class PageWebViewActivity extends Activity {
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_DEFAULT = "default";
    public static final String EXTRA_INFO = "info";
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without that extra, the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
