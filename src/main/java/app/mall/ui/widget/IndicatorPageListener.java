/*
 * Keeps the indicator in step with the pager. On each page change it stores the new position,
 * which title views built later read to set their checked state, and checks only the child at that
 * index; every child must be a MsTitleView for the cast.
 */
package app.mall.ui.widget;

import androidx.viewpager.widget.ViewPager;

import com.dranefen.mall.widget.MsIndicator;
import com.dranefen.mall.widget.MsTitleView;

/**
 * 翻页时选中对应的场次
 */
public class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
    public MsIndicator indicator;

    public IndicatorPageListener(MsIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.position = position;
        for (int i = 0, c = indicator.getChildCount(); i < c; i++) {
            ((MsTitleView) indicator.getChildAt(i)).setChecked(i == position);
        }
    }
}
