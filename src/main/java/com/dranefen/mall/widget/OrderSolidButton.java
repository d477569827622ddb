/*
 * Order action button with white text on the primary rounded selector background, which
 * OrderButtonGroup draws for STYLE_SOLID items such as pay, comment and confirm received. The
 * style is applied after the base sizing.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.dranefen.mall.R;

public class OrderSolidButton extends OrderButtonBase {

    public OrderSolidButton(Context context) {
        super(context);
        applySolidStyle();
    }

    public OrderSolidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySolidStyle();
    }

    public OrderSolidButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySolidStyle();
    }

    private void applySolidStyle() {
        setTextColor(Color.WHITE);
        setBackgroundResource(R.drawable.btn_round_primary_r4_selector);
    }

}
