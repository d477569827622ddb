/*
 * ViewPager subclass with no added behavior; both constructors only forward to ViewPager, for code
 * or XML layouts.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MediaViewPager extends ViewPager {

    public MediaViewPager(Context context) {
        super(context);
    }

    public MediaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
