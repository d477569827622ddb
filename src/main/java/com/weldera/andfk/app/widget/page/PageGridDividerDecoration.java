/*
 * Draws drawable dividers around the data cells of a grid-laid paged list and reserves room for
 * them, leaving the full-width page footer alone. getItemOffsets and onDraw work out each cell's
 * row and column the same way from its adapter position and the span count, then run the same flag
 * tests, so each drawn divider lands in the gap reserved for it. Left and right dividers use
 * horizontalDivider's intrinsic width; top and bottom ones use verticalDivider's intrinsic height.
 * Both drawables must be set before layout, because the helpers read them directly.
 */
package com.weldera.andfk.app.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 格子分割间隔drawable
 * 兼容分页footer
 */
public class PageGridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Flags combine with bitwise OR; SHOW_ALL holds all three bits, the value 7.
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
     * 不在开始与结束分割线,仅绘制中间分隔线
     */
    public static final int SHOW_MIDDLE = 1 << 0;

    /**
     * 绘制开始分割线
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

    public Drawable horizontalDivider;

    public Drawable verticalDivider;

    /**
     * Flags for the left and right dividers, tested on the cell's column; the default puts them
     * between columns only.
     */
    public int showHorizontalDividers = SHOW_MIDDLE;

    /**
     * Flags for the top and bottom dividers, tested on the cell's row; the default puts them
     * between rows only.
     */
    public int showVerticalDividers = SHOW_MIDDLE;

    public PageGridDividerDecoration() {

    }

    /**
     * 修改水平drawable
     *
     */
    public PageGridDividerDecoration setHorizontalDivider(Context context, int horizontalDividerId) {
        horizontalDivider = ContextCompat.getDrawable(context, horizontalDividerId);
        return this;
    }

    /**
     * 修改水平drawable
     *
     */
    public PageGridDividerDecoration setHorizontalDivider(Drawable horizontalDivider) {
        this.horizontalDivider = horizontalDivider;
        return this;
    }

    /**
     * 是否显示水平方向drawable
     *
     */
    public PageGridDividerDecoration setShowHorizontalDividers(
            @ShowMode int showHorizontalDividers) {
        this.showHorizontalDividers = showHorizontalDividers;
        return this;
    }

    /**
     * 是否显示垂直方向drawable
     *
     */
    public PageGridDividerDecoration setShowVerticalDividers(@ShowMode int showVerticalDividers) {
        this.showVerticalDividers = showVerticalDividers;
        return this;
    }

    /**
     * 修改垂直drawable
     */
    public PageGridDividerDecoration setVerticalDivider(Context context, int verticalDividerId) {
        verticalDivider = ContextCompat.getDrawable(context, verticalDividerId);
        return this;
    }

    /**
     * 修改垂直drawable
     *
     */
    public PageGridDividerDecoration setVerticalDivider(Drawable verticalDivider) {
        this.verticalDivider = verticalDivider;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The footer gets no offset at all. The cast requires the list to be a PageRecyclerView.
        if(PageRecyclerUtils.isPageFooter((PageRecyclerView)parent,view)){
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // The footer is left out of the count, so the last data row is the last row.
        int itemTotalCount = state.getItemCount() - PageRecyclerUtils.getFooterCount((PageRecyclerView) parent);

        // The layout manager must be a GridLayoutManager, or this cast throws.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // 列数
        int spanCount = layoutManager.getSpanCount();
        // 行数
        int rows = itemTotalCount / spanCount
                + (itemTotalCount % spanCount == 0 ? 0 : 1);
        // 当前位置对应的行,列
        int row = position / spanCount;
        // Row and column come from plain division of the position, which matches the layout when
        // every data cell spans one column. With spanCount 3 and 7 data items, rows is 3, and
        // position 6 is row 2, column 0, so it is both in the last row and in the first column.
        int column = position % spanCount;

        boolean isFirstRow = row == 0;
        boolean isLastRow = row == rows - 1;
        boolean isFirstColumn = column == 0;
        boolean isLastColumn = column == spanCount - 1;

        if (isFirstColumn && (showHorizontalDividers & SHOW_BEGIN) != 0) {
            offsetLeft(outRect);
        }

        // Every column but the last gets right room, and SHOW_END gives the last column room as
        // well. Offsets are set, not added, so the two checks never make the gap wider than one
        // divider.
        if (!isLastColumn && (showHorizontalDividers & SHOW_MIDDLE) != 0) {
            offsetRight(outRect);
        }

        if (isLastColumn && (showHorizontalDividers & SHOW_END) != 0) {
            offsetRight(outRect);
        }

        // The same three tests as for columns, applied to the row: top room only for the first
        // row, bottom room between rows and, with SHOW_END, below the last row.
        if (isFirstRow && (showVerticalDividers & SHOW_BEGIN) != 0) {
            offsetTop(outRect);
        }

        if (!isLastRow && (showVerticalDividers & SHOW_MIDDLE) != 0) {
            offsetBottom(outRect);
        }

        if (isLastRow && (showVerticalDividers & SHOW_END) != 0) {
            offsetBottom(outRect);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawing in onDraw puts the dividers under the item views, inside the gaps that
        // getItemOffsets reserved.
        super.onDraw(c, parent, state);

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int itemTotalCount = state.getItemCount() - PageRecyclerUtils.getFooterCount((PageRecyclerView) parent);
        int childCount = parent.getChildCount();
        // 列数
        int spanCount = layoutManager.getSpanCount();
        // 行数
        int rows = itemTotalCount / spanCount
                + (itemTotalCount % spanCount == 0 ? 0 : 1);
        for (int i = 0; i < childCount; i++) {
            View currentView = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(currentView);
            if(PageRecyclerUtils.isPageFooter((PageRecyclerView)parent,currentView)){
                // Stops at the footer child, so no divider is drawn for it or for any child after
                // it in the child order.
                break;
            }

            int row = position / spanCount;
            int column = position % spanCount;

            boolean isFirstRow = row == 0;
            boolean isLastRow = row == rows - 1;
            boolean isFirstColumn = column == 0;
            boolean isLastColumn = column == spanCount - 1;

            if (isFirstColumn && (showHorizontalDividers & SHOW_BEGIN) != 0) {
                drawLeftDivider(c, currentView);
            }

            if (!isLastColumn && (showHorizontalDividers & SHOW_MIDDLE) != 0) {
                drawRightDivider(c, currentView);
            }

            if (isLastColumn && (showHorizontalDividers & SHOW_END) != 0) {
                drawRightDivider(c, currentView);
            }

            if (isFirstRow && (showVerticalDividers & SHOW_BEGIN) != 0) {
                drawTopDivider(c, currentView);
            }

            if (!isLastRow && (showVerticalDividers & SHOW_MIDDLE) != 0) {
                drawBottomDivider(c, currentView);
            }

            if (isLastRow && (showVerticalDividers & SHOW_END) != 0) {
                drawBottomDivider(c, currentView);
            }
        }
    }

    private void drawLeftDivider(Canvas canvas, View itemView) {
        // The left divider sits just outside the cell's left edge, as wide as the drawable and as
        // tall as the cell.
        int left = itemView.getLeft() - horizontalDivider.getIntrinsicWidth();
        int top = itemView.getTop();
        int right = itemView.getLeft();
        int bottom = itemView.getBottom();
        horizontalDivider.setBounds(left, top, right, bottom);
        horizontalDivider.draw(canvas);
    }

    private void drawRightDivider(Canvas canvas, View itemView) {
        // The right divider starts at the cell's right edge, filling the room that offsetRight
        // reserved.
        int left = itemView.getRight();
        int top = itemView.getTop();
        int right = itemView.getRight() + horizontalDivider.getIntrinsicWidth();
        int bottom = itemView.getBottom();
        horizontalDivider.setBounds(left, top, right, bottom);
        horizontalDivider.draw(canvas);
    }

    private void drawTopDivider(Canvas canvas, View itemView) {
        int left = itemView.getLeft();
        // The top divider sits just above the cell, as tall as verticalDivider and as wide as the
        // cell.
        int top = itemView.getTop() - verticalDivider.getIntrinsicHeight();
        int right = itemView.getRight();
        int bottom = itemView.getTop();
        verticalDivider.setBounds(left, top, right, bottom);
        verticalDivider.draw(canvas);
    }

    private void drawBottomDivider(Canvas canvas, View itemView) {
        int left = itemView.getLeft();
        int top = itemView.getBottom();
        int right = itemView.getRight();
        int bottom = itemView.getBottom() + verticalDivider.getIntrinsicHeight();
        verticalDivider.setBounds(left, top, right, bottom);
        verticalDivider.draw(canvas);
    }

    private void offsetLeft(Rect outRect) {
        // The same intrinsic width is used for drawing, so the reserved room and the drawn strip
        // match.
        outRect.left = horizontalDivider.getIntrinsicWidth();
    }

    private void offsetRight(Rect outRect) {
        outRect.right = horizontalDivider.getIntrinsicWidth();
    }

    private void offsetTop(Rect outRect) {
        outRect.top = verticalDivider.getIntrinsicHeight();
    }

    private void offsetBottom(Rect outRect) {
        outRect.bottom = verticalDivider.getIntrinsicHeight();
    }
}
