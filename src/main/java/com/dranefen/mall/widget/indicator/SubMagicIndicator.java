/*
 * Binds a ViewPager and a two-level title array to this indicator through a new CommonNavigator
 * and a SubTitleAdapter made from this indicator. The navigator gets the activity_padding
 * dimension on both sides. Its title row shows a DividerDrawable between titles but not at the
 * ends.
 */
package com.dranefen.mall.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.ui.widget.indicator.support.SubTitleAdapter;
import app.ui.widget.indicator.support.DividerDrawable;

import com.dranefen.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 自定义通用的可指定标题的指示器
 */
public class SubMagicIndicator extends MagicIndicator {
    public ViewPager viewPager;
    public String[][] titles;
    public CommonNavigator navigator;

    public void bind(ViewPager viewPager, String[][] titles) {
        this.viewPager = viewPager;
        this.titles = titles;
        navigator = new CommonNavigator(getContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.activity_padding);
        navigator.setLeftPadding(padding);
        navigator.setRightPadding(padding);
        navigator.setAdapter(new SubTitleAdapter(this));
        setNavigator(navigator);
        // Read after setNavigator has attached the navigator to this indicator, so the dividers go
        // on the container of the navigator now in use.
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new DividerDrawable(this));
        // Unlike CommonMagicIndicator, this binds the pager on every call, even when the same
        // pager is passed again.
        ViewPagerHelper.bind(this, this.viewPager);
    }

    public SubMagicIndicator(Context context) {
        super(context);
    }

    public SubMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
