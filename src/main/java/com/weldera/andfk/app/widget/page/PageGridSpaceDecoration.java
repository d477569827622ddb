/*
 * Adds blank space around the data cells of a grid-laid paged list, skipping the page footer.
 * Every cell gets horizontalOffset on both its left and its right, so neighbouring columns end up
 * two offsets apart and the outer edges one. Vertical space follows the row and the flag bits, in
 * the same way as in the divider decorations.
 */
package com.weldera.andfk.app.widget.page;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 格子内空间隔drawable
 * 只有垂直方向可以修改间距，水平方向无法添加间距
 * 兼容分页footer
 */
public class PageGridSpaceDecoration extends RecyclerView.ItemDecoration {

    @IntDef(flag = true, value = {
            SHOW_MIDDLE,
            SHOW_BEGIN,
            SHOW_END,
            SHOW_ALL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowMode {}


    /**
     * 不在开始与结束增加间距,仅在中间增加间距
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

    public int horizontalOffset;

    public int verticalSpacing;

    /**
     * The default SHOW_ALL puts space above the first row, between rows and below the last row.
     */
    public int showVerticalSpaces = SHOW_ALL;

    public PageGridSpaceDecoration() {

    }

    public PageGridSpaceDecoration setHorizontalOffset(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
        return this;
    }

    public PageGridSpaceDecoration setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        return this;
    }

    public PageGridSpaceDecoration setShowVerticalSpaces(int showVerticalSpaces) {
        this.showVerticalSpaces = showVerticalSpaces;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The footer gets no space; the list must be a PageRecyclerView for this cast.
        if(PageRecyclerUtils.isPageFooter((PageRecyclerView) parent,view)){
            return;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        // The footer is left out of the count, so the last data row is the last row.
        int itemTotalCount = state.getItemCount() - PageRecyclerUtils.getFooterCount((PageRecyclerView) parent);
        // 列数
        int spanCount = layoutManager.getSpanCount();

        // 行数
        int rows = itemTotalCount / spanCount +
                ((itemTotalCount % spanCount == 0) ? 0 : 1);
        // 当前位置对应的行
        int row = position / spanCount;
        // Rows come from plain division over data items only. With spanCount 2 and 5 data items
        // there are 3 rows, and position 4 is row 2, the last row.
        boolean isFirstRow = (row == 0);
        boolean isLastRow = (row == rows - 1);
        // Applied to each data cell with no flag test, so showVerticalSpaces has no effect on left
        // and right space.
        applyHorizontalOffset(outRect);

        if (isFirstRow && (showVerticalSpaces & SHOW_BEGIN) != 0) {
            applyTopOffset(outRect);
        }

        // With verticalSpacing 8 and SHOW_ALL, the first row gets top 8 and every row gets bottom
        // 8, so rows are 8 apart with 8 at each end.
        if (!isLastRow && (showVerticalSpaces & SHOW_MIDDLE) != 0) {
            applyBottomOffset(outRect);
        }

        if (isLastRow && (showVerticalSpaces & SHOW_END) != 0) {
            applyBottomOffset(outRect);
        }
    }

    private void applyTopOffset(Rect outRect) {
        outRect.top = verticalSpacing;
    }

    private void applyBottomOffset(Rect outRect) {
        outRect.bottom = verticalSpacing;
    }

    private void applyHorizontalOffset(Rect outRect) {
        outRect.right = outRect.left = horizontalOffset;
    }
}
