/*
 * Lets chosen adapter positions span more than one column of a GridLayoutManager. init installs a
 * SpanSizeLookup that asks onSpanSizeLookup, which returns the span size stored by addSpanPosition
 * for that position and one span for every other position.
 */
package com.weldera.andfk.app.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 跨越布局管理器
 *
 */
public class SpanGridLayoutManager extends GridLayoutManager {

  public Map<Integer , Integer> spanPositions;

  public SpanGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
    init();
  }

  public SpanGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
    super(context, spanCount, orientation, reverseLayout);
    init();
  }

  public SpanGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    spanPositions = new HashMap<>();
    setSpanSizeLookup(new SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return onSpanSizeLookup(position);
      }
    });
  }

  /**
   * 添加横跨整行的位置
   */
  public void addSpanPosition(int position) {
    // Stores the span count as it is at the time of this call. A later change to the span count
    // does not update the stored value.
    spanPositions.put(position, getSpanCount());
  }
  /**
   * 添加指定跨度的位置
   */
  public void addSpanPosition(int position, int spanCount) {
    // Adding the same position again replaces its earlier span size.
    spanPositions.put(position, spanCount);
  }

  public int onSpanSizeLookup(int position) {
    if (spanPositions.containsKey(position)) {
      return spanPositions.get(position);
    }
    return 1;
  }
}
