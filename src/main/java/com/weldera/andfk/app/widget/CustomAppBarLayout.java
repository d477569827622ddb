/*
 * An AppBarLayout subclass that adds no behaviour of its own; its two constructors pass straight
 * to the parent.
 */
package com.weldera.andfk.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 自定义AppBarLayout
 */
public class CustomAppBarLayout extends AppBarLayout {

    public CustomAppBarLayout(Context context) {
        super(context);
    }

    public CustomAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
