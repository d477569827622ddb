/*
 * Draws a drawable divider between, before or after the data items of a single-column or
 * single-row paged list and reserves room for it, never touching the page footer. The orientation
 * picks the axis: leading means top or left, trailing means bottom or right, and dividers use the
 * drawable's intrinsic height or width. getItemOffsets and onDraw test the same first and last
 * flags for each position, so drawn dividers fill the gaps reserved for them. The divider must be
 * set before layout.
 */
package com.weldera.andfk.app.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 列表分割间隔drawable
 * 兼容footer
 */

public class PageLinearDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * HORIZONTAL is 1 and VERTICAL is 0 here, the reverse of the values LinearLayoutManager uses,
     * so pass these constants and not the layout manager's.
     */
    public static final int HORIZONTAL = 1;

    public static final int VERTICAL = 0;

    @IntDef(value = {
            HORIZONTAL, VERTICAL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {}

    /**
     * Flag bits combine with OR; SHOW_ALL holds all three.
     */
    @IntDef(flag = true, value = {
            SHOW_MIDDLE,
            SHOW_BEGIN,
            SHOW_END,
            SHOW_ALL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowMode {}

    /**
     * 不在开始与结束分隔线,仅绘制中间分隔线
     */
    public static final int SHOW_MIDDLE = 1 << 0;

    /**
     * 绘制开始分隔线
     */
    public static final int SHOW_BEGIN = 1 << 1;

    /**
     * 绘制结束分隔线
     */
    public static final int SHOW_END = 1 << 2;

    /**
     * 绘制全部分隔线
     */
    public static final int SHOW_ALL = SHOW_MIDDLE | SHOW_BEGIN | SHOW_END;

    @Orientation
    public int orientation;

    public Drawable divider;

    /**
     * The default draws only between items, so no divider appears before the first item or after
     * the last.
     */
    public int showDividers = SHOW_MIDDLE;

    public PageLinearDividerDecoration(@Orientation int orientation) {
        this.orientation = orientation;
    }

    /**
     * 修改drawable
     */
    public PageLinearDividerDecoration setDivider(@NonNull Drawable divider) {
        this.divider = divider;
        return this;
    }

    /**
     * 修改drawable
     */
    public PageLinearDividerDecoration setDivider(@NonNull Context context, int dividerId) {
        this.divider = ContextCompat.getDrawable(context, dividerId);
        return this;
    }

    /**
     * 是否显示分隔线
     */
    public PageLinearDividerDecoration setShowDividers(@ShowMode int showDividers) {
        this.showDividers = showDividers;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        //兼容footer
        if(PageRecyclerUtils.isPageFooter((PageRecyclerView) parent,view)){
            // The footer gets no offset.
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        boolean isFirstItem = 0 == position;
        // The last data item is the one just before the footers: 21 items with 1 footer make
        // position 19 the last.
        boolean isLastItem = position == count - 1 - PageRecyclerUtils.getFooterCount((PageRecyclerView) parent);

        if (isFirstItem && (showDividers & SHOW_BEGIN) != 0) {
            offsetLeading(outRect);
        }

        // Every item but the last gets trailing room, and with SHOW_END the last one does too. The
        // offset is set, not added, so it stays one divider wide.
        if (!isLastItem && (showDividers & SHOW_MIDDLE) != 0) {
            offsetTrailing(outRect);
        }

        if (isLastItem && (showDividers & SHOW_END) != 0) {
            offsetTrailing(outRect);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Drawn under the items, in the room that getItemOffsets reserved.
        super.onDraw(canvas, parent, state);

        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            //不再继续绘制
            if(PageRecyclerUtils.isPageFooter((PageRecyclerView) parent,view)){
                // Stops at the footer child; no divider is drawn for it or for any child after it.
                break;
            }

            boolean isFirstItem = 0 == position;
            boolean isLastItem = position == itemCount - 1 - PageRecyclerUtils.getFooterCount((PageRecyclerView) parent);

            if (isFirstItem && (showDividers & SHOW_BEGIN) != 0) {
                drawLeadingDivider(canvas, view);
            }

            if (!isLastItem && (showDividers & SHOW_MIDDLE) != 0) {
                drawTrailingDivider(canvas, view);
            }

            if (isLastItem && (showDividers & SHOW_END) != 0) {
                drawTrailingDivider(canvas, view);
            }
        }
    }

    private void offsetLeading(Rect outRect) {
        // An orientation other than the two constants leaves outRect unchanged.
        switch (orientation) {
            case HORIZONTAL:
                outRect.left = divider.getIntrinsicWidth();
                break;
            // In a vertical list the leading room goes above the item, as tall as the divider.
            case VERTICAL:
                outRect.top = divider.getIntrinsicHeight();
                break;
        }
    }

    private void offsetTrailing(Rect outRect) {
        switch (orientation) {
            case HORIZONTAL:
                outRect.right = divider.getIntrinsicWidth();
                break;
            case VERTICAL:
                outRect.bottom = divider.getIntrinsicHeight();
                break;
        }
    }

    private void drawLeadingDivider(Canvas canvas, View view) {
        switch (orientation) {
            case HORIZONTAL:
                // The leading divider sits just outside the item's leading edge and spans the
                // item's full size across the axis.
                divider.setBounds(view.getLeft() - divider.getIntrinsicWidth(),
                        view.getTop(), view.getLeft(), view.getBottom());
                break;
            case VERTICAL:
                divider.setBounds(view.getLeft(), view.getTop() - divider.getIntrinsicHeight(),
                        view.getRight(), view.getTop());
                break;
            default:
                // An unknown orientation returns before draw, so nothing is drawn.
                return;
        }
        divider.draw(canvas);
    }

    private void drawTrailingDivider(Canvas canvas, View view) {
        switch (orientation) {
            case HORIZONTAL:
                // The trailing divider starts at the item's right or bottom edge, filling the
                // trailing room.
                divider.setBounds(view.getRight(), view.getTop(),
                        view.getRight() + divider.getIntrinsicWidth(), view.getBottom());
                break;
            case VERTICAL:
                divider.setBounds(view.getLeft(), view.getBottom(),
                        view.getRight(), view.getBottom() + divider.getIntrinsicHeight());
                break;
            default:
                return;
        }
        divider.draw(canvas);
    }
}
