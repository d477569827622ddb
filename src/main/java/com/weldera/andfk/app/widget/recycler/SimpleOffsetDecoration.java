/*
 * Gives the same four fixed offsets to every item whose adapter position lies in the half-open
 * range from startPosition to endPosition. All other items are left alone.
 */
package com.weldera.andfk.app.widget.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 简单的偏移
 */
public class SimpleOffsetDecoration extends RecyclerView.ItemDecoration {

    public int offsetTop, offsetBottom, offsetLeft, offsetRight;
    public int startPosition = 0;  // 以0开始
    /**
     * This bound is exclusive. Integer.MAX_VALUE keeps every real position inside the range.
     */
    public int endPosition = Integer.MAX_VALUE;    // 直到最后

    public SimpleOffsetDecoration() {
        super();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取当前位置
        int pos = parent.getChildAdapterPosition(view);

        // For example, startPosition 1 and endPosition 3 offset positions 1 and 2 only. For items
        // outside the range, outRect keeps the values it was passed.
        if (pos < startPosition || pos >= endPosition) {
            return;
        }

        outRect.top = offsetTop;
        outRect.bottom = offsetBottom;
        outRect.left = offsetLeft;
        outRect.right = offsetRight;
    }

    /**
     * If endPosition is not greater than startPosition, the range is empty and no item is offset.
     */
    public SimpleOffsetDecoration setEndPosition(int endPosition) {
        this.endPosition = endPosition;
        return this;
    }

    public SimpleOffsetDecoration setOffsetBottom(int offsetBottom) {
        this.offsetBottom = offsetBottom;
        return this;
    }

    public SimpleOffsetDecoration setOffsetLeft(int offsetLeft) {
        this.offsetLeft = offsetLeft;
        return this;
    }

    public SimpleOffsetDecoration setOffsetRight(int offsetRight) {
        this.offsetRight = offsetRight;
        return this;
    }

    public SimpleOffsetDecoration setOffsetTop(int offsetTop) {
        this.offsetTop = offsetTop;
        return this;
    }

    public SimpleOffsetDecoration setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }
}
