/*
 * The X5 counterpart of CustomWebView: an X5 WebView given a fixed settings profile in each
 * constructor. It adds navigation helpers that report whether a step was taken. Its clear wipes
 * the cache, history and form data, and removes the cookies held by the X5 CookieManager. Unlike
 * the platform version, it sets no mixed-content mode and has no four-argument constructor.
 */
package com.dranefen.mall.widget.web;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CustomX5WebView extends WebView {

    /**
     * Runs right after super in every constructor, so pages always load with these settings; zoom
     * is off along with its controls.
     */
    public final void configureSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The same LOAD_DEFAULT mode that CustomWebView sets on the platform's WebSettings.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
    }

    public CustomX5WebView(Context context) {
        super(context);
        configureSettings();
    }

    public CustomX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    public CustomX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings();
    }

    /**
     * Returns false when there is no history, so the caller can handle the back press itself.
     */
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public boolean forward() {
        if (canGoForward()) {
            goForward();
            return true;
        }
        return false;
    }

    public void refresh() {
        reload();
    }

    public void stop() {
        stopLoading();
    }

    public void clear() {
        // Passing true also deletes the disk cache files, not only the in-memory cache.
        clearCache(true);
        clearHistory();
        clearFormData();
        // The X5 SDK's CookieManager singleton, so cookies are removed for every X5 view in the
        // app.
        final CookieManager cookieManager = CookieManager.getInstance();
        // Newer devices get the asynchronous removal, with a null callback and no completion
        // notice; older ones get the synchronous call below.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
    }

}
