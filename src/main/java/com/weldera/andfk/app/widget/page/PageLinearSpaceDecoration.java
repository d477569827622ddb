/*
 * Adds blank space around the data items of a single-column or single-row paged list, skipping the
 * page footer. spacing goes along the list's axis: before the first item, after each item and
 * after the last, as the flags allow. padding goes on both sides across the axis of every data
 * item. The orientation constants are this class's own, HORIZONTAL 1 and VERTICAL 0.
 */
package com.weldera.andfk.app.widget.page;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageLinearSpaceDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 1;

    public static final int VERTICAL = 0;

    @IntDef(value = {
            HORIZONTAL, VERTICAL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {}

    @IntDef(flag = true, value = {
            SHOW_MIDDLE,
            SHOW_BEGIN,
            SHOW_END,
            SHOW_ALL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowMode {}

    /**
     * 不在开始与结束增加间距,仅绘制中间间距
     */
    public static final int SHOW_MIDDLE = 1 << 0;

    /**
     * 在开始增加间距
     */
    public static final int SHOW_BEGIN = 1 << 1;

    /**
     * 在结束增加间距
     */
    public static final int SHOW_END = 1 << 2;

    /**
     * 增加所有间距
     */
    public static final int SHOW_ALL = SHOW_MIDDLE | SHOW_BEGIN | SHOW_END;

    @Orientation
    public int orientation;

    public int spacing;

    public int padding;

    /**
     * The default SHOW_ALL gives space before the first item, between items and after the last.
     */
    public int showSpaces = SHOW_ALL;

    public PageLinearSpaceDecoration(@Orientation int orientation) {
        this.orientation = orientation;
    }

    public PageLinearSpaceDecoration setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public PageLinearSpaceDecoration setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public PageLinearSpaceDecoration setShowSpaces(int showSpaces) {
        this.showSpaces = showSpaces;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The footer gets no space; the cast requires a PageRecyclerView.
        if(PageRecyclerUtils.isPageFooter((PageRecyclerView)parent,view)){
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        boolean isFirstItem = 0 == position;
        // The last data position is count - 1 minus the footers; with 11 items and 1 footer it is
        // 9.
        boolean isLastItem = position == count - 1 - PageRecyclerUtils.getFooterCount((PageRecyclerView) parent);

        if (isFirstItem && (showSpaces & SHOW_BEGIN) != 0) {
            applyLeadingOffset(outRect);
        }

        if (!isLastItem && (showSpaces & SHOW_MIDDLE) != 0) {
            applyTrailingOffset(outRect);
        }

        if (isLastItem && (showSpaces & SHOW_END) != 0) {
            applyTrailingOffset(outRect);
        }

        // Runs last but only writes the sides across the axis, so it never overwrites spacing. A
        // vertical list with spacing 10 and padding 16 gives the first item top 10, bottom 10, and
        // left and right 16.
        applyPadding(outRect);
    }

    private void applyTrailingOffset(Rect outRect) {
        // An orientation other than the two constants sets nothing.
        switch (orientation) {
            case HORIZONTAL:
                outRect.right = spacing;
                break;
            case VERTICAL:
                outRect.bottom = spacing;
                break;
        }
    }

    private void applyLeadingOffset(Rect outRect) {
        switch (orientation) {
            case HORIZONTAL:
                outRect.left = spacing;
                break;
            case VERTICAL:
                outRect.top = spacing;
                break;
        }
    }

    private void applyPadding(Rect outRect) {
        switch (orientation) {
            case HORIZONTAL:
                outRect.top = outRect.bottom = padding;
                break;
            case VERTICAL:
                outRect.left = outRect.right = padding;
                break;
        }
    }
}
