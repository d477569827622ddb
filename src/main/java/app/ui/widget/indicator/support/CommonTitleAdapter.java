/*
 * Supplies tabs for a CommonMagicIndicator from its titles array. Each tab is 14sp text that is
 * black when idle and in the app's primary color when selected. Tapping a tab sets the indicator's
 * view pager to that tab's index. The underline uses the same primary color.
 */
package app.ui.widget.indicator.support;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import com.dranefen.mall.R;
import com.dranefen.mall.widget.indicator.CommonMagicIndicator;

/**
 * 通用指示器的标题：指示器的各标题，点击切换到对应页，选中标题下划线
 */
public class CommonTitleAdapter extends CommonNavigatorAdapter {
    public CommonMagicIndicator indicator;

    public CommonTitleAdapter(CommonMagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public int getCount() {
        // A null titles array gives zero tabs instead of a NullPointerException, so the adapter
        // can be attached before titles are filled.
        return indicator.titles == null ? 0 : indicator.titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        // Reached only for indexes below getCount, so titles is non-null here.
        titleView.setText(indicator.titles[index]);
        titleView.setTextSize(14);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_black));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.app_primary));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This needs indicator.viewPager to be set before any tab is tapped.
                indicator.viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT makes the line as wide as the title text rather than the whole tab.
        lineIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        lineIndicator.setLineHeight(UIUtil.dip2px(context, 2));
        lineIndicator.setColors(ContextCompat.getColor(context, R.color.app_primary));
        return lineIndicator;
    }
}
