/*
 * Adds plain spacing around grid items without drawing anything. Every item gets the same left and
 * right inset. Top or bottom spacing depends on whether the item's adapter position falls in the
 * first or last row, and on the showVerticalSpaces flags.
 */
package com.weldera.andfk.app.widget.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网格间隔区域
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

  /**
   * Each item gets horizontalOffset on both sides, so two neighbouring columns end up 2 ×
   * horizontalOffset apart while each outer edge gets one. For example, 4 gives 8 between columns
   * and 4 at each edge.
   */
  public int horizontalOffset, verticalSpacing;  // 水平边距, 垂直间隔
  /**
   * Defaults to SHOW_ALL, so the first row gets space above and every row gets space below.
   */
  public int showVerticalSpaces = SHOW_ALL;

  @IntDef(flag = true,
      value = {
          SHOW_MIDDLE,
          SHOW_BEGIN,
          SHOW_END,
          SHOW_ALL
      })
  @Retention(RetentionPolicy.SOURCE)
  public @interface ShowMode {}

  /**
   * 中间显示间隔区域
   */
  public static final int SHOW_MIDDLE = 0x1;
  /**
   * 头部显示间隔区域
   */
  public static final int SHOW_BEGIN = 0x2;
  /**
   * 尾部显示间隔区域
   */
  public static final int SHOW_END = 0x4;
  /**
   * 全部显示
   */
  public static final int SHOW_ALL = SHOW_MIDDLE|SHOW_BEGIN|SHOW_END;

  public GridSpaceDecoration() {
    super();
  }

  /**
   * Rows are counted as in GridDividerDecoration: 10 items in 4 spans make 3 rows, and position 9
   * falls in row 2, the end row. The parent must use a GridLayoutManager for the cast to succeed.
   */
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // 获取当前位置
    int pos = parent.getChildAdapterPosition(view);
    // 获取item的数量
    int count = state.getItemCount();
    // 获取每一行显示的item数
    int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
    // 总行数
    int rows = count / spanCount + (count % spanCount == 0 ? 0 : 1);
    // 对应的行
    int rowNum = pos / spanCount;
    // 是否是头行
    boolean isBeginRow = rowNum == 0;
    // 是否是尾行
    boolean isEndRow = rowNum  == rows - 1;

    // 应用水平间隔
    applyHorizontalOffset(outRect);

    // 应用垂直间隔
    if (isBeginRow && (showVerticalSpaces & SHOW_BEGIN) != 0) {
      applyTopOffset(outRect);
    }

    if (!isEndRow && (showVerticalSpaces & SHOW_MIDDLE) != 0) {
      applyBottomOffset(outRect);
    }

    if (isEndRow && (showVerticalSpaces & SHOW_END) != 0) {
      applyBottomOffset(outRect);
    }
  }

  /**
   * 应用水平间隔
   */
  private void applyHorizontalOffset(Rect outRect) {
    outRect.right = outRect.left = horizontalOffset;
  }

  /**
   * 应用底部间隔
   */
  private void applyBottomOffset(Rect outRect) {
    outRect.bottom = verticalSpacing;
  }

  /**
   * 应用上边间隔
   */
  private void applyTopOffset(Rect outRect) {
    outRect.top = verticalSpacing;
  }

  public GridSpaceDecoration setHorizontalOffset(int horizontalOffset) {
    this.horizontalOffset = horizontalOffset;
    return this;
  }

  public GridSpaceDecoration setShowVerticalSpaces(@ShowMode int showVerticalSpaces) {
    this.showVerticalSpaces = showVerticalSpaces;
    return this;
  }

  public GridSpaceDecoration setVerticalSpacing(int verticalSpacing) {
    this.verticalSpacing = verticalSpacing;
    return this;
  }
}
