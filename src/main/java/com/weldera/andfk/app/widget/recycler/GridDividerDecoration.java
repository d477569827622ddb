/*
 * Draws drawable dividers around the cells of a GridLayoutManager grid and reserves room for them.
 * getItemOffsets and onDraw classify each item by its adapter position into a row and a column in
 * the same way, and both read the same two flag fields, so the space reserved by the first matches
 * the strips painted by the second. The horizontal divider is the strip between columns, sized by
 * its intrinsic width. The vertical divider is the strip between rows, sized by its intrinsic
 * height. Each divider must be set before any flag that uses it applies, because both are read
 * without null checks.
 */
package com.weldera.andfk.app.widget.recycler;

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
 * 网格布局分割线
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
  /**
   * Both start null until a setter runs. horizontalDivider is read for left and right strips,
   * verticalDivider for top and bottom strips.
   */
  public Drawable horizontalDivider, verticalDivider;

  /**
   * These are bit sets of the ShowMode flags. SHOW_MIDDLE alone puts strips between columns and
   * between rows, but none on the outer edges.
   */
  public int showHorizontalDividers = SHOW_MIDDLE;
  public int showVerticalDividers = SHOW_MIDDLE;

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
   * 中间显示分割线
   */
  public static final int SHOW_MIDDLE = 0x1;
  /**
   * 头部显示分割线
   */
  public static final int SHOW_BEGIN = 0x2;
  /**
   * 尾部显示分割线
   */
  public static final int SHOW_END = 0x4;
  /**
   * 全部显示
   */
  public static final int SHOW_ALL = SHOW_MIDDLE|SHOW_BEGIN|SHOW_END;

  /**
   * The cast needs a GridLayoutManager on the parent. Row and column come from pos, assuming one
   * span per item. For example, count 7 and spanCount 3 give rows 2 + 1 = 3, and pos 5 lands in
   * row 1, column 2, so it is an end column but not the end row.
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
    // 对应的列
    int columnNum = pos % spanCount;
    // 是否是头行
    boolean isBeginRow = rowNum == 0;
    // 是否是尾行
    boolean isEndRow = rowNum  == rows - 1;
    // 是否是头列
    boolean isBeginColumn = columnNum == 0;
    // 是否是尾列
    boolean isEndColumn = columnNum == spanCount - 1;

    if (isBeginColumn && (showHorizontalDividers & SHOW_BEGIN) != 0) {
      setLeftOffset(outRect);
    }

    // A middle divider belongs to the cell on its left. Every non-end column reserves the strip on
    // its right, and the begin column is the only one that can also reserve a strip on its left.
    if (!isEndColumn && (showHorizontalDividers & SHOW_MIDDLE) != 0) {
      setRightOffset(outRect);
    }

    if (isEndColumn && (showHorizontalDividers & SHOW_END) != 0) {
      setRightOffset(outRect);
    }

    if (isBeginRow && (showVerticalDividers & SHOW_BEGIN) != 0) {
      setTopOffset(outRect);
    }

    // Rows follow the same scheme: the bottom strip of every row except the last serves as the gap
    // to the next row.
    if (!isEndRow && (showVerticalDividers & SHOW_MIDDLE) != 0) {
      setBottomOffset(outRect);
    }

    if (isEndRow && (showVerticalDividers & SHOW_END) != 0) {
      setBottomOffset(outRect);
    }
  }

  /**
   * Painting happens in onDraw, so strips sit under the item views, inside the space
   * getItemOffsets reserved. Only attached children are visited, but rows are computed from the
   * full item count, so the last row is judged by adapter position rather than by what is on
   * screen.
   */
  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);

    // 获取item的数量
    int count = state.getItemCount();
    // 获取控件中当前的子view个数
    int childCount = parent.getChildCount();
    // 获取每一行显示的item数
    int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
    // 总行数
    int rows = count / spanCount + (count % spanCount == 0 ? 0 : 1);

    for (int i = 0; i < childCount; i++) {
      // 获取item的view
      View view = parent.getChildAt(i);
      // 获取索引
      int pos = parent.getChildAdapterPosition(view);
      // 对应的行
      int rowNum = pos / spanCount;
      // 对应的列
      int columnNum = pos % spanCount;
      // 是否是头行
      boolean isBeginRow = rowNum == 0;
      // 是否是尾行
      boolean isEndRow = rowNum  == rows - 1;
      // 是否是头列
      boolean isBeginColumn = columnNum == 0;
      // 是否是尾列
      boolean isEndColumn = columnNum == spanCount - 1;

      if (isBeginColumn && (showHorizontalDividers & SHOW_BEGIN) != 0) {
        drawHorizontalDividerStart(c, view);
      }

      if (!isEndColumn && (showHorizontalDividers & SHOW_MIDDLE) != 0) {
        drawHorizontalDividerEnd(c, view);
      }

      if (isEndColumn && (showHorizontalDividers & SHOW_END) != 0) {
        drawHorizontalDividerEnd(c, view);
      }

      if (isBeginRow && (showVerticalDividers & SHOW_BEGIN) != 0) {
        drawVerticalDividerStart(c, view);
      }

      if (!isEndRow && (showVerticalDividers & SHOW_MIDDLE) != 0) {
        drawVerticalDividerEnd(c, view);
      }

      if (isEndRow && (showVerticalDividers & SHOW_END) != 0) {
        drawVerticalDividerEnd(c, view);
      }
    }
  }

  /**
   * 绘制头部横向分割线
   */
  private void drawHorizontalDividerStart(Canvas c, View view) {
    // The strip spans the item's height and ends at its left edge, filling the left offset set by
    // setLeftOffset.
    horizontalDivider.setBounds(view.getLeft() - horizontalDivider.getIntrinsicWidth(), view.getTop(), view.getLeft(), view.getBottom());
    horizontalDivider.draw(c);
  }

  /**
   * 绘制尾部横向分割线
   */
  private void drawHorizontalDividerEnd(Canvas c, View view) {
    horizontalDivider.setBounds(view.getRight(), view.getTop(), view.getRight() + horizontalDivider.getIntrinsicWidth(), view.getBottom());
    horizontalDivider.draw(c);
  }

  /**
   * 绘制头部纵向分割线
   */
  private void drawVerticalDividerStart(Canvas c, View view) {
    // The strip spans the item's width and sits directly above its top edge, matching
    // setTopOffset.
    verticalDivider.setBounds(view.getLeft(), view.getTop() - verticalDivider.getIntrinsicHeight(), view.getRight(), view.getTop());
    verticalDivider.draw(c);
  }

  /**
   * 绘制尾部纵向分割线
   */
  private void drawVerticalDividerEnd(Canvas c, View view) {
    verticalDivider.setBounds(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom() + verticalDivider.getIntrinsicHeight());
    verticalDivider.draw(c);
  }

  /**
   * 设置左边内边框
   */
  private void setLeftOffset(Rect outRect) {
    // Only the side named is written. The other sides keep what RecyclerView passed in, so several
    // of these setters can combine on one item.
    outRect.left = horizontalDivider.getIntrinsicWidth();
  }

  /**
   * 设置右边内边框
   */
  private void setRightOffset(Rect outRect) {
    outRect.right = horizontalDivider.getIntrinsicWidth();
  }

  /**
   * 设置上边内边框
   */
  private void setTopOffset(Rect outRect) {
    outRect.top = verticalDivider.getIntrinsicHeight();
  }

  /**
   * 设置下边内边框
   */
  private void setBottomOffset(Rect outRect) {
    outRect.bottom = verticalDivider.getIntrinsicHeight();
  }

  /**
   * 设置水平方向的分割线
   */
  public GridDividerDecoration setHorizontalDivider(Context context, int drawableResId) {
    // ContextCompat.getDrawable resolves the resource for the given context. The setters return
    // this so calls can be chained.
    this.horizontalDivider = ContextCompat.getDrawable(context, drawableResId);
    return this;
  }
  /**
   * 设置水平方向的分割线
   */
  public GridDividerDecoration setHorizontalDivider(Drawable horizontalDivider) {
    this.horizontalDivider = horizontalDivider;
    return this;
  }

  /**
   * 设置要显示的水平分割线
   */
  public GridDividerDecoration setShowHorizontalDividers(@ShowMode int showHorizontalDividers) {
    // Accepts any OR of the ShowMode flags. For example, SHOW_BEGIN | SHOW_MIDDLE adds a strip at
    // the left edge but none at the right edge.
    this.showHorizontalDividers = showHorizontalDividers;
    return this;
  }
  /**
   * 设置要显示的纵向分割线
   */
  public GridDividerDecoration setShowVerticalDividers(@ShowMode int showVerticalDividers) {
    this.showVerticalDividers = showVerticalDividers;
    return this;
  }

  /**
   * 设置垂直方向的分割线
   */
  public GridDividerDecoration setVerticalDivider(Context context, int drawableResId) {
    this.verticalDivider = ContextCompat.getDrawable(context, drawableResId);
    return this;
  }
  /**
   * 设置垂直方向的分割线
   */
  public GridDividerDecoration setVerticalDivider(Drawable verticalDivider) {
    this.verticalDivider = verticalDivider;
    return this;
  }
}
