/*
 * A CheckedTextView sort option that flips between ascending (0) and descending (1), mirroring the
 * mode in the view's activated state so a selector can draw the arrow.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * 可切换升序（0）和降序（1）的排序选项；降序时为activated状态
 */
public class SortCheckedTextView extends CheckedTextView {
    public int checkedMode;

    public SortCheckedTextView(Context context) {
        super(context);
    }

    public SortCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCheckedMode() {
        return checkedMode;
    }

    public void toggleCheckedMode() {
        // Any value other than 0, including one written directly into the public field, toggles to
        // 0.
        checkedMode = checkedMode == 0 ? 1 : 0;
        setActivated(checkedMode == 1);
    }
}
