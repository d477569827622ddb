/*
 * Builds the tab titles and the underline indicator for the product page toolbar from the toolbar
 * view's titles array. Each tab is plain text that turns from gray to black when selected. Tapping
 * a tab passes its index to the toolbar's title navigator through onPageSelected, and does not
 * move a pager directly.
 */
package app.ui.core.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dranefen.mall.R;
import com.dranefen.mall.widget.ToolbarProductView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 商品页标题栏的标题（商品、评价、详情）
 */
public class ProductTitleNavigatorAdapter extends CommonNavigatorAdapter {
    public ToolbarProductView toolbarView;

    public ProductTitleNavigatorAdapter(ToolbarProductView toolbarView) {
        this.toolbarView = toolbarView;
    }

    @Override
    public int getCount() {
        // The tab count comes straight from titles, so that array must be set before the navigator
        // asks for a count.
        return toolbarView.titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        // index runs from 0 to getCount() - 1, so it stays inside titles as long as the array is
        // not swapped for a shorter one.
        titleView.setText(toolbarView.titles[index]);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_gray));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.text_black));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured as final, so each tab's listener selects its own position.
                toolbarView.getTitleView().onPageSelected(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line height is 2 dp converted to pixels for this context.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(ContextCompat.getColor(context, R.color.text_black));
        return indicator;
    }
}
