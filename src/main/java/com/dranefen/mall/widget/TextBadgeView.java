/*
 * A count badge that shows the number, caps the text at "99+", and removes itself from layout when
 * there is nothing to show.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字徽章：数量为0时隐藏，超过99显示99+
 */
public class TextBadgeView extends AppCompatTextView {

    public TextBadgeView(Context context) {
        super(context);
    }

    public TextBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBadge(int count) {
        if (count > 0) {
            // For example, 150 shows "99+", 99 shows "99" and 1 shows "1".
            setText(count > 99 ? "99+" : String.valueOf(count));
            setVisibility(VISIBLE);
        } else {
            // Zero and negative counts clear the text and use GONE, so the badge takes no space in
            // its parent.
            setText(null);
            setVisibility(GONE);
        }
    }
}
