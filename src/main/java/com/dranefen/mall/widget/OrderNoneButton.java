/*
 * Order action button with gray text and no background, which OrderButtonGroup draws for any
 * ButtonItem style other than solid or stroke.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.dranefen.mall.R;

public class OrderNoneButton extends OrderButtonBase {

    public OrderNoneButton(Context context) {
        super(context);
        applyNoneStyle();
    }

    public OrderNoneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyNoneStyle();
    }

    public OrderNoneButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyNoneStyle();
    }

    private void applyNoneStyle() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        // Clearing the background after the base sizing leaves only the text, so no pressed-state
        // drawable is shown.
        ViewCompat.setBackground(this, null);
    }

}
