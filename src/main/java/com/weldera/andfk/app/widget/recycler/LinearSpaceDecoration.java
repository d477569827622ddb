/*
 * Adds spacing to a linear list without drawing anything. Spacing along the layout direction goes
 * before the first item, between items and after the last, as chosen by showSpaces. A fixed
 * padding is also added on both cross-axis sides of every item.
 */
package com.weldera.andfk.app.widget.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 线性布局下空格区域
 */
public class LinearSpaceDecoration extends RecyclerView.ItemDecoration {

  public int spacing; // 空格间隔
  /**
   * For VERTICAL this is applied to left and right, and for HORIZONTAL to top and bottom. It goes
   * on every item, whatever showSpaces holds.
   */
  public int padding;  // 布局方向另一边的padding
  public int showSpaces = SHOW_ALL; // 要显示的空格区域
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

  public LinearSpaceDecoration(@Orientation int orientation) {
    this.orientation = orientation;
  }

  /**
   * Example with VERTICAL, SHOW_ALL, spacing 8 and 3 items: item 0 gets top 8 and bottom 8, and
   * items 1 and 2 get bottom 8. Every gap and both ends are therefore 8 wide.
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

    if (isBeginning && (showSpaces & SHOW_BEGIN) != 0) {
      applyStartSpacing(outRect);
    }

    if (!isEnd && (showSpaces & SHOW_MIDDLE) != 0) {
      applyEndSpacing(outRect);
    }

    if (isEnd && (showSpaces & SHOW_END) != 0) {
      applyEndSpacing(outRect);
    }
    // Runs after the spacing steps and writes only the cross-axis sides, so it never overwrites
    // the spacing just set.
    applyPadding(outRect);
  }

  /**
   * 应用头部区域空格
   */
  private void applyStartSpacing(Rect outRect) {
    // Orientation values other than VERTICAL and HORIZONTAL match no case, so neither spacing nor
    // padding is added.
    switch (orientation) {
      case VERTICAL:
        outRect.top = spacing;
        break;

      case HORIZONTAL:
        outRect.left = spacing;
        break;
    }
  }

  /**
   * 应用尾部区域空格
   */
  private void applyEndSpacing(Rect outRect) {
    switch (orientation) {
      case VERTICAL:
        outRect.bottom = spacing;
        break;

      case HORIZONTAL:
        outRect.right = spacing;
        break;
    }
  }

  /**
   * 应用另一边距
   */
  private void applyPadding(Rect outRect) {
    switch (orientation) {
      case VERTICAL:
        outRect.left = outRect.right = padding;
        break;

      case HORIZONTAL:
        outRect.top = outRect.bottom = padding;
        break;
    }
  }
  public LinearSpaceDecoration setPadding(int padding) {
    this.padding = padding;
    return this;
  }

  /**
   * Accepts any OR of the ShowMode flags. A value of 0 leaves only the cross-axis padding.
   */
  public LinearSpaceDecoration setShowSpaces(@ShowMode int showSpaces) {
    this.showSpaces = showSpaces;
    return this;
  }

  public LinearSpaceDecoration setSpacing(int spacing) {
    this.spacing = spacing;
    return this;
  }
}
