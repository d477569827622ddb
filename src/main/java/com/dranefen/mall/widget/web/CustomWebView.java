/*
 * A platform WebView that applies one fixed settings profile in each constructor and adds short
 * navigation and reset helpers. back and forward return whether a step was taken, so a caller such
 * as a back-key handler can fall through when there is no history. clear wipes the cache, history
 * and form data, and also removes every cookie held by the app-wide CookieManager, not only this
 * view's.
 */
package com.dranefen.mall.widget.web;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

public class CustomWebView extends WebView {

    /**
     * Runs right after super in every constructor, so the settings are in place before any page
     * loads. Wide viewport with overview mode fits pages to the view width, and zoom is turned off
     * along with its controls.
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
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP resources; below Lollipop the
            // platform default is kept.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public CustomWebView(Context context) {
        super(context);
        configureSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        configureSettings();
    }

    /**
     * Returns false when there is no history, leaving the caller to handle the back press itself.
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
        // Passing true also deletes the disk cache files, not just the in-memory cache.
        clearCache(true);
        clearHistory();
        clearFormData();
        final CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With a null callback the removal runs asynchronously and nothing reports when it
            // finishes.
            cookieManager.removeAllCookies(null);
        } else {
            // The older synchronous call, used below Lollipop.
            cookieManager.removeAllCookie();
        }
    }
}
