/*
 * Swaps this title's background between two drawables as it is selected or deselected, on top of
 * the text handling in SimplePagerTitleView. The setters only store a drawable, which shows on the
 * next onSelected or onDeselected call; a null drawable clears the background.
 */
package com.dranefen.mall.widget.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BackgroundPagerTitleView extends SimplePagerTitleView {
    public Drawable normalBackground;
    public Drawable selectedBackground;

    public BackgroundPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        ViewCompat.setBackground(this, normalBackground);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        ViewCompat.setBackground(this, selectedBackground);
    }

    public void setNormalBackground(Drawable normalBackground) {
        this.normalBackground = normalBackground;
    }

    /**
     * Loads the drawable from this view's context through ContextCompat and, like the plain
     * setter, leaves the current background alone.
     */
    public void setNormalBackgroundResource(int resId) {
        normalBackground = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setSelectedBackground(Drawable selectedBackground) {
        this.selectedBackground = selectedBackground;
    }

    public void setSelectedBackgroundResource(int resId) {
        selectedBackground = ContextCompat.getDrawable(getContext(), resId);
    }
}
