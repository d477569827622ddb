package com.dranefen.mall.widget.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewTest {

    private static final String PAGE_A = "http://127.0.0.1:8080/a.html";
    private static final String PAGE_B = "http://127.0.0.1:8080/b.html";

    private CustomWebView open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWebView webView = new CustomWebView(activity);
        activity.setContentView(webView);
        return webView;
    }

    /** Loads the url; Robolectric's WebView fetches nothing, so the visit is recorded as the engine would. */
    private static void visit(CustomWebView webView, String url) {
        webView.loadUrl(url);
        shadowOf(webView).pushEntryToHistory(url);
    }

    @Test
    public void loadsPagesWithItsSettingsAndStepsBackAndForward() {
        CustomWebView webView = open();
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.supportZoom());
        assertFalse(settings.getBuiltInZoomControls());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());

        visit(webView, PAGE_A);
        visit(webView, PAGE_B);
        assertEquals(PAGE_B, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.back());
        assertEquals(PAGE_A, webView.getOriginalUrl());
        assertFalse(webView.back());
        assertTrue(webView.forward());
        assertEquals(PAGE_B, webView.getOriginalUrl());
        assertFalse(webView.forward());
        webView.refresh();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void clearDropsCacheHistoryFormsAndCookies() {
        CustomWebView webView = open();
        CookieManager.getInstance().setCookie(PAGE_A, "token=1");
        webView.loadUrl(PAGE_A);
        webView.clear();
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(shadow.wasClearCacheCalled() && shadow.didClearCacheIncludeDiskFiles());
        assertTrue(shadow.wasClearHistoryCalled());
        assertTrue(shadow.wasClearFormDataCalled());
        assertFalse(CookieManager.getInstance().hasCookies());
    }
}
