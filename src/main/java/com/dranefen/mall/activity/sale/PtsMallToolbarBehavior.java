/*
 * Restyles the points-mall toolbar as the PtrLayout it depends on in a CoordinatorLayout moves.
 * While the layout sits at its resting offset, the toolbar uses theme 1 with no background and the
 * status-bar flag set to true. Once the layout has moved up but is still below the toolbar, it
 * uses theme 0 with the toolbar drawable and the flag set to false, and the drawable's alpha rises
 * as the layout approaches the toolbar. Theme, background and status bar change only on a
 * transition between the two states.
 */
package com.dranefen.mall.activity.sale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.weldera.andfk.app.util.WindowUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarCustomView;

public class PtsMallToolbarBehavior extends CoordinatorLayout.Behavior<View> {

    public BaseActivity activity;
    public ToolbarCustomView toolbar;
    public float scrollRange;

    public PtsMallToolbarBehavior() {
    }

    public PtsMallToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof PtrLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (activity == null) {
            // Cached on the first callback; the cast requires the CoordinatorLayout's context to
            // be a BaseActivity.
            activity = (BaseActivity) parent.getContext();
        }
        if (toolbar == null) {
            toolbar = (ToolbarCustomView) ((Toolbar) child).getChildAt(0);
        }
        if (scrollRange == 0) {
            // The first nonzero offset is taken as the resting position, and the fade is measured
            // against it.
            scrollRange = dependency.getY() - child.getHeight();
        }

        float y = dependency.getY() - child.getHeight();
        // Exact float comparison: only the resting offset counts as at rest, and any other
        // positive offset takes the fading branch. At 0 or below nothing changes, so the last
        // theme and alpha stay.
        if (y == scrollRange) {
            if (toolbar.getTheme() != 1) {
                toolbar.setTheme(1);
                ViewCompat.setBackground(child, null);
                WindowUtils.setStatusBarContentDark(activity.getWindow(), true, activity.isTranslucentStatusBar());
            }
        } else if (y > 0) {
            if (toolbar.getTheme() != 0) {
                toolbar.setTheme(0);
                child.setBackgroundResource(R.drawable.view_toolbar_bg);
                WindowUtils.setStatusBarContentDark(activity.getWindow(), false, activity.isTranslucentStatusBar());
            }
            // For example, scrollRange 400 and y 100 give alpha 0.75, so the background alpha is
            // 191. The drawable being faded is the one set on entering theme 0.
            float alpha = 1 - y / scrollRange;
            child.getBackground().setAlpha((int) (255 * alpha));

        }
        return true;
    }

}
