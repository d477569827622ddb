package com.dranefen.mall.widget.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CustomX5WebViewTest {

    private static final String PAGE_A = "http://127.0.0.1:8080/a.html";
    private static final String PAGE_B = "http://127.0.0.1:8080/b.html";

    @Test
    public void loadsPagesWithItsSettingsAndStepsBackAndForward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomX5WebView webView = new CustomX5WebView(activity);
        activity.setContentView(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertFalse(webView.getSettings().supportZoom());
        // without the X5 core the view runs on the system WebView
        ShadowWebView system = shadowOf((WebView) webView.getView());
        for (String url : new String[] {PAGE_A, PAGE_B}) {
            webView.loadUrl(url);
            system.pushEntryToHistory(url);
        }
        assertEquals(PAGE_B, system.getLastLoadedUrl());
        assertTrue(webView.back());
        assertEquals(PAGE_A, webView.getOriginalUrl());
        assertFalse(webView.back());
        assertTrue(webView.forward());
        assertFalse(webView.forward());
    }
}
