/*
 * Order action button with gray text on a gray rounded-outline selector, which OrderButtonGroup
 * draws for STYLE_STROKE items; most of its actions use this style.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.dranefen.mall.R;

public class OrderStrokeButton extends OrderButtonBase {

    public OrderStrokeButton(Context context) {
        super(context);
        applyStrokeStyle();
    }

    public OrderStrokeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStrokeStyle();
    }

    public OrderStrokeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStrokeStyle();
    }

    /**
     * Runs after OrderButtonBase has set the size, padding and text size, so only the colour and
     * background change here.
     */
    private void applyStrokeStyle() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        setBackgroundResource(R.drawable.btn_round_stroke_gray_r4_selector);
    }
}
