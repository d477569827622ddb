/*
 * Connects a ViewPager and an array of titles to this indicator, building a new CommonNavigator on
 * every bind call. The pager and titles are stored on public fields before the adapter is made
 * from this indicator, so they are already set when setNavigator attaches it.
 */
package com.dranefen.mall.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import app.ui.widget.indicator.support.CommonTitleAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 自定义通用的可指定标题的指示器
 */
public class CommonMagicIndicator extends MagicIndicator {
    public ViewPager viewPager;
    public String[] titles;
    public CommonNavigator navigator;

    public void bind(ViewPager viewPager, String[] titles) {
        // Reference comparison with the pager from the last bind. On a fresh indicator the field
        // is null, so passing a null pager also counts as bound and ViewPagerHelper is skipped.
        boolean bound = this.viewPager == viewPager;
        this.viewPager = viewPager;
        this.titles = titles;
        navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonTitleAdapter(this));
        setNavigator(navigator);
        // Bound last, after setNavigator, so pager callbacks reach the navigator just attached;
        // a pager already bound keeps handing its callbacks to this indicator.
        if (!bound) {
            ViewPagerHelper.bind(this, this.viewPager);
        }
    }

    public CommonMagicIndicator(Context context) {
        super(context);
    }

    public CommonMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
