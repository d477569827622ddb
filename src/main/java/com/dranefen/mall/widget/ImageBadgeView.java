/*
 * An image view that shows the shape_circle_red drawable from each of its three constructors, so
 * inflated and code-built instances start the same way.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dranefen.mall.R;

public class ImageBadgeView extends AppCompatImageView {

    public ImageBadgeView(Context context) {
        super(context);
        setImageResource(R.drawable.shape_circle_red);
    }

    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drawable is set after super, so it replaces any src given in XML.
        setImageResource(R.drawable.shape_circle_red);
    }

    public ImageBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.shape_circle_red);
    }

}
