/*
 * Robolectric tests for the page overlays of FKCompatActivity and LoadingLayout. A small
 * PageActivity subclass sets an AppCompat theme and a plain text content. The tests then show and
 * dismiss the loading, load-failed and progressing overlays, checking their visibility, their
 * stacking order and the reload callbacks. The first test also checks that the app's activity
 * helper holds the activity between setup and destroy. The second test drives a LoadingLayout on
 * its own, with a listener that counts reloads.
 */
package com.weldera.andfk.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldera.andfk.app.FKApp;
import com.weldera.andfk.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FKApp.class)
public class FKCompatActivityTest {

    /**
     * Test activity whose onReload counts its calls and shows the loading overlay again, so a
     * reload tap can be seen to swap the failed overlay for loading.
     */
    public static class PageActivity extends FKCompatActivity {
        public int reloads;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate, so the theme is in place before the base class builds any
            // window or view.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            TextView content = new TextView(this);
            content.setText("content");
            setContentView(content);
        }

        @Override
        public void onReload() {
            // The base reload runs first, then the count goes up, then loading is shown; the test
            // reads all three effects only after idling the main looper.
            super.onReload();
            reloads++;
            showLoading();
        }
    }

    @Test
    public void showsAndDismissesLoadingLoadFailedAndProgressing() {
        // setup() runs create, start and resume, so the activity is already in the helper's list
        // at the first assertion.
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        PageActivity activity = controller.get();
        FKApp app = (FKApp) activity.getApplication();
        assertTrue(app.getActivityHelper().activities.contains(activity));

        activity.showLoading();
        assertTrue(activity.isLoadingShown());
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertTrue(activity.loadingView.isAttachedToWindow());
        activity.dismissLoading();
        assertFalse(activity.isLoadingShown());
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        activity.showLoadFailed();
        assertTrue(activity.isLoadFailedShown());
        // no header: the placeholder takes no room
        assertEquals(View.GONE, activity.loadFailedView.findViewById(R.id.fk_invisible_header).getVisibility());
        // The main looper is idled before the checks, so any work the tap queued on the main
        // thread has run by then.
        activity.loadFailedView.findViewById(R.id.fk_reload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.reloads);
        assertFalse(activity.isLoadFailedShown());
        assertEquals(View.GONE, activity.loadFailedView.getVisibility());
        assertTrue(activity.isLoadingShown());
        // Loading is dismissed here so the progressing checks below start with no loading overlay
        // on screen.
        activity.dismissLoading();

        // With a header set, the placeholder is INVISIBLE rather than GONE, so it keeps its room
        // at the top of the overlay.
        activity.setHasHeader(true);
        activity.showProgressing();
        assertTrue(activity.isProgressingShown());
        assertEquals(View.INVISIBLE, activity.progressingView.findViewById(R.id.fk_invisible_header).getVisibility());
        // shown again: the same view, raised above the others
        activity.showLoading();
        activity.showProgressing();
        // The overlays share one parent, and the last child is drawn on top, so being last means
        // progressing was raised above the loading view shown after it.
        ViewGroup content = (ViewGroup) activity.progressingView.getParent();
        assertSame(activity.progressingView, content.getChildAt(content.getChildCount() - 1));
        activity.dismissProgressing();
        assertFalse(activity.isProgressingShown());

        // Tearing the activity down through destroy removes it from the helper's list.
        controller.pause().stop().destroy();
        assertFalse(app.getActivityHelper().activities.contains(activity));
    }

    @Test
    public void loadingLayoutStacksOverlaysOverItsContentAndReloadTellsItsListener() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        LoadingLayout layout = new LoadingLayout(activity);
        layout.addView(new TextView(activity));
        final int[] reloads = {0};
        layout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload() {
                reloads[0]++;
            }
        });
        layout.showLoadFailed();
        layout.showProgressing();
        // One content child plus the failed and progressing overlays makes three children, and
        // progressing, shown last, sits at index 2.
        assertEquals(3, layout.getChildCount());
        assertSame(layout.progressingView, layout.getChildAt(2));
        layout.dismissProgressing();
        // Unlike the activity case, the listener's count is checked right after the click, with no
        // looper idle in between.
        layout.loadFailedView.findViewById(R.id.fk_reload).performClick();
        assertEquals(1, reloads[0]);
        assertFalse(layout.isLoadFailedShown());
        assertEquals(View.GONE, layout.loadFailedView.getVisibility());
    }
}
