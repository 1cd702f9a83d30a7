/*
 * Loads a URL in a new WebView, with JavaScript on and content and file access off, and attaches a
 * TrackWebViewClient built with this object. getInstance keeps one shared instance made from the
 * first context passed. Each getRealUrl call resets the static counter num and then raises it to
 * one. stop clears the listener and halts loading.
 */
package com.zenmefen.nativeads;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Loads a url in a WebView to track it to its real url.
 */

public class TrackUtils2 {
    private static TrackUtils2 mTrackUtils;
    private Context mContext;
    public static int num = 0;
    WebView webView;
    String originUrl;
    public TrackUtils2(Context context){
        this.mContext = context;
    }

    /**
     * Lazily creates the shared instance on the first call; the context given to later calls is
     * ignored.
     */
    public static TrackUtils2 getInstance(Context context){
        if(mTrackUtils == null){
            mTrackUtils = new TrackUtils2(context);
        }
        return mTrackUtils;
    }

    public int getNum(){
        return num;
    }

    public WebView getRealUrl(String url){
        num = 0;
        this.originUrl = url;
        // A new WebView is made on every call; the previous one is stopped and destroyed first.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        webView = new WebView(mContext);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //no access to content resources
        webSettings.setAllowContentAccess(false);
        //no file access
        webSettings.setAllowFileAccess(false);
        // The file-URL access setters exist only from API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // The client gets this object, so it can reach originUrl and trackListener in this
        // package.
        webView.setWebViewClient(new TrackWebViewClient(this));
        num ++;
        webView.loadUrl(url);
        return webView;
    }

    public interface TrackListener{
        public void onSucceed(String originUrl, String realUrl);
        public void onError(String originUrl, String error);

    }

    public void setTrackListener(TrackListener listener){
        this.trackListener = listener;
    }

    TrackListener trackListener;

    /**
     * Only clears the listener and stops loading; the WebView is kept until the next getRealUrl
     * destroys it.
     */
    public void stop(){
        this.trackListener = null;
        if(webView != null){
            webView.stopLoading();
        }
    }

}
