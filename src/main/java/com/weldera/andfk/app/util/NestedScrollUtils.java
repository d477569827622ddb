/*
 * Enables a pull-to-refresh layout only while the content beside it is at its top, by listening to
 * an AppBarLayout's offset or a CustomScrollView's scroll changes. Each call registers a new
 * listener that holds the refresh layout, so calling twice for the same pair adds two listeners.
 */
package com.weldera.andfk.app.util;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldera.andfk.app.widget.CustomScrollView;
import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NestedScrollUtils {
    public static void ptrCompatScrollView(final SwipeRefreshLayout ptrLayout , CustomScrollView scrollView){
        // No-op for SwipeRefreshLayout
    }
    public static void ptrCompatAppBarLayout(final SwipeRefreshLayout ptrLayout , AppBarLayout appBarLayout){
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative as it collapses,
                // so refresh is allowed only when the bar is expanded. setEnabled runs only when
                // the state changes.
                boolean enabled=verticalOffset>=0;
                if(ptrLayout.isEnabled()!=enabled){
                    ptrLayout.setEnabled(enabled);
                }
            }
        });
    }

    public static void ptrCompatScrollView(final PtrClassicFrameLayout ptrLayout , CustomScrollView scrollView){
        scrollView.addOnOverrideScrollChangedListener(new CustomScrollView.OnOverrideScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Enabled only while t is at or below zero; as above, setEnabled runs only when
                // the state changes.
                boolean enabled=t<=0;
                if(ptrLayout.isEnabled()!=enabled){
                    ptrLayout.setEnabled(enabled);
                }
            }
        });
    }
    public static void ptrCompatAppBarLayout(final PtrClassicFrameLayout ptrLayout , AppBarLayout appBarLayout){
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                boolean enabled=verticalOffset>=0;
                if(ptrLayout.isEnabled()!=enabled){
                    ptrLayout.setEnabled(enabled);
                }
            }
        });
    }
}
