/*
 * Builds two-line tabs for a SubMagicIndicator. Each row of titles gives a main title and a sub
 * title. The normal and selected colors, and the sub title's selected background, are stored on
 * the SubPagerTitleView so it can switch them when its state changes. Tapping a tab moves the
 * indicator's view pager to that index, and no line indicator is supplied.
 */
package app.ui.widget.indicator.support;

import android.content.Context;
import android.view.View;

import com.dranefen.mall.R;
import com.dranefen.mall.widget.indicator.SubMagicIndicator;
import com.dranefen.mall.widget.indicator.SubPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 两行标题：titles[i][0] 主标题，titles[i][1] 副标题；点击切换到该页
 */
public class SubTitleAdapter extends CommonNavigatorAdapter {
    public SubMagicIndicator indicator;

    public SubTitleAdapter(SubMagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public int getCount() {
        // A null titles array counts as zero tabs, so the adapter is safe to attach before data
        // arrives.
        return indicator.titles == null ? 0 : indicator.titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SubPagerTitleView titleView = new SubPagerTitleView(context);
        // Each titles[index] must have at least two entries, or reading [1] on the next line
        // throws.
        titleView.getMainTitleView().setText(indicator.titles[index][0]);
        titleView.getSubTitleView().setText(indicator.titles[index][1]);
        titleView.setMainTitleNormalColor(0xCCFFFFFF);
        titleView.setMainTitleSelectedColor(0xFFFFFFFF);
        titleView.setSubTitleNormalColor(0xCCFFFFFF);
        titleView.setSubTitleSelectedColor(0xFFD6030A);
        // A null normal background leaves the sub title bare until the tab is selected.
        titleView.setSubTitleNormalBackground(null);
        titleView.setSubTitleSelectedBackgroundResource(R.drawable.shape_semicircle_yellow_light_r44);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indicator.viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returns null, so the navigator is given no indicator to draw under these tabs.
        return null;
    }
}
