/*
 * Grows or shrinks a title's text between normalSize and selectedSize as the pager scrolls. Both
 * sizes start at 0 and the setters only store them, so they take effect on the next onEnter or
 * onLeave.
 */
package com.dranefen.mall.widget.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SizeTransitionPagerTitleView extends SimplePagerTitleView {
    public float normalSize;
    public float selectedSize;

    public SizeTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear blend: normal 14, selected 18 and enterPercent 0.5 give 14 + 0.5 × 4 = 16, passed
        // to setTextSize(float), which reads the value in sp.
        setTextSize(normalSize + enterPercent * (selectedSize - normalSize));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The same line run backwards: with the sizes above, leavePercent 0.25 gives 18 − 0.25 × 4
        // = 17.
        setTextSize(selectedSize - leavePercent * (selectedSize - normalSize));
    }

    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
    }

    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }
}
