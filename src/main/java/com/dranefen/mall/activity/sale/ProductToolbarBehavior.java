/*
 * Drives the product-page toolbar from the position of the RecyclerView it depends on in a
 * CoordinatorLayout. Each time the list moves, the toolbar background fades from transparent
 * toward opaque as the list's top nears the toolbar's bottom edge. The theme is 1 while the list
 * is still below the toolbar and 2 once the list reaches it. A scroll listener, added on the first
 * callback, picks title mode 0, 1 or 2 from which row is at the top of the list.
 */
package com.dranefen.mall.activity.sale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.core.ui.helper.ActListParser;

import com.dranefen.mall.widget.ToolbarProductView;

public class ProductToolbarBehavior extends CoordinatorLayout.Behavior<View> {

    public ToolbarProductView toolbar;
    public RecyclerView recyclerView;
    public float scrollRange;
    public int toolbarHeight;

    public ProductToolbarBehavior() {
    }

    public ProductToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (toolbar == null) {
            toolbar = (ToolbarProductView) ((Toolbar) child).getChildAt(0);
        }
        if (recyclerView == null) {
            recyclerView = (RecyclerView) dependency;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // A list with no rows laid out yet has nothing to follow; with one row shown,
                    // the next row is not under the toolbar.
                    View firstChild = recyclerView.getChildAt(0);
                    if (firstChild == null) {
                        return;
                    }
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(firstChild);
                    View secondChild = recyclerView.getChildAt(1);

                    int position = viewHolder.getAdapterPosition();
                    // Mode 2 applies when row 2 or later is first, or when row 1 is first and the
                    // next row has reached the toolbar's bottom edge. Mode 1 applies when row 1 is
                    // first, or when row 0 is first and row 1 is already under the toolbar.
                    // Otherwise the mode is 0, including for position -1. For example, with
                    // toolbarHeight 150, row 0 first and row 1 at y 120 gives mode 1.
                    if (position >= 2 || (position == 1 && secondChild != null && secondChild.getY() <= toolbarHeight)) {
                        ActListParser.setTitleMode(toolbar.getTitleView(), 2);
                    } else if (position >= 1 || (position == 0 && secondChild != null && secondChild.getY() <= toolbarHeight)) {
                        ActListParser.setTitleMode(toolbar.getTitleView(), 1);
                    } else {
                        ActListParser.setTitleMode(toolbar.getTitleView(), 0);
                    }
                }
            });
        }
        // Both values are cached from the first callback that yields a nonzero value. scrollRange
        // is the list's starting distance below the toolbar, used as the full fade distance.
        if (toolbarHeight == 0) {
            toolbarHeight = child.getHeight();
        }
        if (scrollRange == 0) {
            scrollRange = dependency.getY() - child.getHeight();
        }

        float y = dependency.getY() - child.getHeight();
        if (y > 0) {
            if (toolbar.getTheme() != 1) {
                toolbar.setTheme(1);
            }
            // For example, scrollRange 600 and y 150 give alpha 0.75, so the background alpha is
            // 191.
            float alpha = 1 - y / scrollRange;
            child.getBackground().setAlpha((int) (255 * alpha));
        } else {
            if (toolbar.getTheme() != 2) {
                toolbar.setTheme(2);
            }
        }
        return true;
    }

}
