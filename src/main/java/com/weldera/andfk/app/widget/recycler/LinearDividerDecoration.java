/*
 * Draws one drawable divider between the items of a linear list, and optionally before the first
 * and after the last, and reserves matching space. The orientation picks which sides are used.
 * VERTICAL uses top and bottom, sized by intrinsic height; HORIZONTAL uses left and right, sized
 * by intrinsic width. getItemOffsets and onDraw apply the same first/last checks with the same
 * showDividers flags, so each painted strip fills the space reserved for it. divider must be set
 * before the decoration is used.
 */
package com.weldera.andfk.app.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 线性布局分割线
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
  public Drawable divider;
  public int showDividers = SHOW_MIDDLE;
  /**
   * Expected to be VERTICAL or HORIZONTAL. Any other value leaves the offsets unchanged and draws
   * nothing.
   */
  public int orientation; // 布局方向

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
  @IntDef({VERTICAL, HORIZONTAL})
  @Retention(RetentionPolicy.SOURCE)
  public @interface Orientation {}

  /**
   * 垂直方向
   */
  public static final int VERTICAL = 0;
  /**
   * 水平方向
   */
  public static final int HORIZONTAL = 1;

  /**
   * Orientation has no setter and is fixed here. It is not read from the layout manager, so the
   * caller keeps the two in line.
   */
  public LinearDividerDecoration(@Orientation int orientation) {
    super();
    this.orientation = orientation;
  }

  /**
   * Only the first position (0) and the last (itemCount - 1) are treated specially. Each middle
   * divider is reserved on the end side of the item before it. For example, with 3 items and
   * SHOW_MIDDLE, items 0 and 1 get end offsets and item 2 gets none.
   */
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // 获取当前位置
    int pos = parent.getChildAdapterPosition(view);
    // 获取总数
    int itemCount = state.getItemCount();

    // 是否是第一个
    boolean isBeginning = pos == 0;
    // 是否是最后一个
    boolean isEnd = pos == itemCount - 1;

    if (isBeginning && (showDividers & SHOW_BEGIN) != 0) {
      applyStartOffset(outRect);
    }

    if (!isEnd && (showDividers & SHOW_MIDDLE) != 0) {
      applyEndOffset(outRect);
    }

    if (isEnd && (showDividers & SHOW_END) != 0) {
      applyEndOffset(outRect);
    }
  }

  /**
   * Draws under the items, into the offset space. Only attached children are visited, but first
   * and last are judged by adapter position against the full item count.
   */
  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);

    // 获取总数
    int itemCount = state.getItemCount();
    // 获取控件中当前的子view个数
    int childCount = parent.getChildCount();

    for (int i = 0; i < childCount; i++) {
      // 获取item的view
      View view = parent.getChildAt(i);
      // 获取索引
      int pos = parent.getChildAdapterPosition(view);

      // 是否是第一个
      boolean isBeginning = pos == 0;
      // 是否是最后一个
      boolean isEnd = pos == itemCount - 1;

      if (isBeginning && (showDividers & SHOW_BEGIN) != 0) {
        drawStartDivider(c, view);
      }
      if (!isEnd && (showDividers & SHOW_MIDDLE) != 0) {
        drawEndDivider(c, view);
      }

      if (isEnd && (showDividers & SHOW_END) != 0) {
        drawEndDivider(c, view);
      }
    }
  }

  /**
   * 绘制头部分割线
   */
  private void drawStartDivider(Canvas c, View view) {
    switch (orientation) {
      case VERTICAL:
        divider.setBounds(view.getLeft(), view.getTop() - divider.getIntrinsicHeight(), view.getRight(), view.getTop());
        break;

      case HORIZONTAL:
        divider.setBounds(view.getLeft() - divider.getIntrinsicWidth(), view.getTop(), view.getLeft(), view.getBottom());
        break;

      // Returning here skips draw, so an unknown orientation paints nothing rather than drawing
      // with stale bounds.
      default:
        return;
    }
    divider.draw(c);
  }

  /**
   * 绘制尾部分割线
   */
  private void drawEndDivider(Canvas c, View view) {
    switch (orientation) {
      case VERTICAL:
        divider.setBounds(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom() + divider.getIntrinsicHeight());
        break;

      case HORIZONTAL:
        divider.setBounds(view.getRight(), view.getTop(), view.getRight() + divider.getIntrinsicWidth(), view.getBottom());
        break;

      default:
        return;
    }
    divider.draw(c);
  }

  /**
   * 设置头部内边框
   */
  private void applyStartOffset(Rect outRect) {
    // There is no default branch, so with an unknown orientation outRect is left untouched.
    switch (orientation) {
      case VERTICAL:
        outRect.top = divider.getIntrinsicHeight();
        break;

      case HORIZONTAL:
        outRect.left = divider.getIntrinsicWidth();
        break;
    }
  }

  /**
   * 设置尾部内边框
   */
  private void applyEndOffset(Rect outRect) {
    switch (orientation) {
      case VERTICAL:
        outRect.bottom = divider.getIntrinsicHeight();
        break;

      case HORIZONTAL:
        outRect.right = divider.getIntrinsicWidth();
        break;
    }
  }

  public LinearDividerDecoration setDivider(Context context, int drawableResId) {
    this.divider = ContextCompat.getDrawable(context, drawableResId);
    return this;
  }

  /**
   * Replaces the drawable. Later layout and draw passes use the new drawable's intrinsic size.
   */
  public LinearDividerDecoration setDivider(Drawable divider) {
    this.divider = divider;
    return this;
  }

  public LinearDividerDecoration setShowDividers(@ShowMode int showDividers) {
    this.showDividers = showDividers;
    return this;
  }
}
