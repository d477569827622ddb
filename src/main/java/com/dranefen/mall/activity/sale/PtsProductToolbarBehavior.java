/*
 * Drives the toolbar of the points product page from a sibling RecyclerView. While the list's top
 * is still below the toolbar, the toolbar background fades in with the remaining distance under
 * theme 1; once the list reaches the toolbar the theme switches to 2. On the first callback it
 * caches the ToolbarPtsProductView found in the Toolbar, the toolbar height and the starting gap,
 * and it attaches a scroll listener that switches the title view's state between 0 and 1.
 */
package com.dranefen.mall.activity.sale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import internal.support.common.ext.util.ActListParser;

import com.dranefen.mall.widget.ToolbarPtsProductView;

/**
 * 积分兑换商品页工具栏随列表滚动的行为
 */
public class PtsProductToolbarBehavior extends CoordinatorLayout.Behavior<View> {
    public RecyclerView dependentList;
    public ToolbarPtsProductView toolbarView;

    public float scrollRange;
    public int toolbarHeight;
    
    public PtsProductToolbarBehavior() {

    }

    public PtsProductToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Any RecyclerView sibling becomes a dependency, so this assumes the layout holds only
        // one.
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (toolbarView == null) {
            // The child must be a Toolbar whose first child is the ToolbarPtsProductView; any
            // other layout fails this cast.
            toolbarView = (ToolbarPtsProductView)((Toolbar)child).getChildAt(0);
        }

        if (dependentList == null) {
            // The null check makes sure the scroll listener is added only once, on the first
            // dependency change.
            dependentList = (RecyclerView)dependency;

            dependentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 第一项仍可见且第二项在工具栏下方时标题取 0，否则取 1. With no rows laid out
                    // there is nothing to follow; with one row shown, the next is not under the toolbar.
                    if (recyclerView.getChildCount() == 0) {
                        return;
                    }
                    int firstVisiblePosition = recyclerView.getChildViewHolder(
                        recyclerView.getChildAt(0)).getAdapterPosition();
                    View secondChild = recyclerView.getChildAt(1);
                    // Example with toolbarHeight 150: if the first position is 0 and the second
                    // row is at y 300, the state is 0; if it is at y 100, the state is 1; any
                    // first position of 1 or more gives 1. A position of -1 also gives 0.
                    if (firstVisiblePosition < 1 && (firstVisiblePosition != 0
                        || secondChild == null || !(secondChild.getY() <= toolbarHeight))) {
                        ActListParser.setViewState(
                            toolbarView.getTitleView(), 0);
                    } else {
                        ActListParser.setViewState(
                            toolbarView.getTitleView(), 1);
                    }
                }
            });
        }

        // Both values are taken from the first callback while they are still zero, so scrollRange
        // is the gap between list and toolbar at the first layout.
        if (toolbarHeight == 0) {
            toolbarHeight = child.getHeight();
        }
        if (scrollRange == 0) {
            scrollRange = dependency.getY() - child.getHeight();
        }

        float offset = dependency.getY() - child.getHeight();

        if (offset > 0) {
            // 列表顶部尚未到达工具栏，按距离调整背景透明度
            if (toolbarView.getTheme() != 1) {
                toolbarView.setTheme(1);
            }

            // Example: scrollRange 400 and offset 100 give progress 0.75 and alpha 191; at offset
            // 400 the alpha is 0. The else branch leaves the alpha at its last value.
            float progress = 1 - offset / scrollRange;
            int alpha = (int)(progress * 255);
            child.getBackground().setAlpha(alpha);
        } else {
            // 列表顶部已到达工具栏
            if (toolbarView.getTheme() != 2) {
                toolbarView.setTheme(2);
            }
        }

        // Returning true reports that the child was changed.
        return true;
    }
}
