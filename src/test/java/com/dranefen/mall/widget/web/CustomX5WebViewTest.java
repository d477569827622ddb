/*
 * One test that, with no extra engine core available under Robolectric, CustomX5WebView is backed
 * by a system android WebView. Its settings are read from that inner view (JavaScript on, zoom
 * off), and a loaded URL reaches it. A MallApiServer supplies the page URL and is stopped in
 * finally, so a failed assertion does not leave it running.
 */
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

import mallapi.MallApiServer;

@RunWith(RobolectricTestRunner.class)
public class CustomX5WebViewTest {

    @Test
    public void withoutTheX5CoreRunsOnTheSystemWebView() throws Exception {
        MallApiServer server = new MallApiServer(0).start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            CustomX5WebView webView = new CustomX5WebView(activity);
            activity.setContentView(webView);
            // the view's settings and pages go to the system WebView it holds
            WebView system = (WebView) webView.getView();
            assertTrue(system.getSettings().getJavaScriptEnabled());
            assertFalse(system.getSettings().supportZoom());
            String page = server.baseUrl() + "/a.html";
            webView.loadUrl(page);
            // The inner view's shadow records the URL, showing that loadUrl was passed through to
            // it.
            assertEquals(page, shadowOf(system).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
