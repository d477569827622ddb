/*
 * Tests CustomWebView under Robolectric: the settings it applies, stepping back, forward and
 * refresh over two pages, and clear() removing cache, history, form data and cookies. A
 * MallApiServer on a free port is started before each test and stopped after, to give real page
 * URLs. Robolectric's shadow WebView records loads, history and clear calls instead of fetching
 * anything.
 */
package com.dranefen.mall.widget.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import mallapi.MallApiServer;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewTest {

    MallApiServer server;
    String pageA;
    String pageB;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the page URLs are built from baseUrl after
        // start so they carry that port.
        server = new MallApiServer(0).start();
        pageA = server.baseUrl() + "/a.html";
        pageB = server.baseUrl() + "/b.html";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private CustomWebView open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWebView webView = new CustomWebView(activity);
        // Setting the view as the content view attaches it to the activity's window, as it would
        // be in the app.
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

        visit(webView, pageA);
        visit(webView, pageB);
        assertEquals(pageB, shadowOf(webView).getLastLoadedUrl());
        // The history is [A, B] and B is current. back() returns true and moves to A; a second
        // back() at the first entry returns false. forward() mirrors this from A to B.
        assertTrue(webView.back());
        assertEquals(pageA, webView.getOriginalUrl());
        assertFalse(webView.back());
        assertTrue(webView.forward());
        assertEquals(pageB, webView.getOriginalUrl());
        assertFalse(webView.forward());
        // refresh is expected to lead to exactly one reload call.
        webView.refresh();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void clearDropsCacheHistoryFormsAndCookies() {
        CustomWebView webView = open();
        // A cookie is set first so that hasCookies afterwards shows clear() removed it, rather
        // than there never being one.
        CookieManager.getInstance().setCookie(pageA, "token=1");
        webView.loadUrl(pageA);
        webView.clear();
        ShadowWebView shadow = shadowOf(webView);
        // Clearing the cache must include disk files, that is clearCache(true).
        assertTrue(shadow.wasClearCacheCalled() && shadow.didClearCacheIncludeDiskFiles());
        assertTrue(shadow.wasClearHistoryCalled());
        assertTrue(shadow.wasClearFormDataCalled());
        assertFalse(CookieManager.getInstance().hasCookies());
    }
}
