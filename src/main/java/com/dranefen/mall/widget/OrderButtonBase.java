/*
 * Gives every order action button the same fixed size, zero padding and text size; the solid,
 * stroke and none subclasses then set colour and background after this base constructor has run.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.weldera.andfk.app.util.DisplayUtils;

public abstract class OrderButtonBase extends AppCompatButton {

    public OrderButtonBase(Context context) {
        super(context);
        initAppearance();
    }

    public OrderButtonBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAppearance();
    }

    public OrderButtonBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAppearance();
    }

    /**
     * The size is 84 by 30 dp converted to pixels, and the text size of 13 is in sp.
     */
    public final void initAppearance() {
        setWidth((int) DisplayUtils.dip2px(getContext(), 84));
        setHeight((int) DisplayUtils.dip2px(getContext(), 30));
        setPadding(0, 0, 0, 0);
        setTextSize(13);
    }

}
