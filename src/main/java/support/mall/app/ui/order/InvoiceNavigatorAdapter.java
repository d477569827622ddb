/*
 * Supplies the tab titles and the underline indicator for the invoice list's tab bar, reading the
 * titles from InvoiceListActivity and switching its ViewPager when a title is tapped.
 */
package support.mall.app.ui.order;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dranefen.mall.R;
import com.dranefen.mall.activity.order.InvoiceListActivity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 发票列表的分类标题，点标题切换到对应的页
 */
public class InvoiceNavigatorAdapter extends CommonNavigatorAdapter {
    public InvoiceListActivity activity;

    public InvoiceNavigatorAdapter(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One tab per entry in activity.titles, so the titles and the pager's pages must have the
        // same count.
        return activity.titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(activity.titles[index]);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_black));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.app_primary));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is final, so each title's click moves the pager to that title's own
                // position.
                activity.viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // A line height of 2 dp, converted to pixels for the current display density.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        // The indicator uses the same app_primary colour as the selected title.
        indicator.setColors(ContextCompat.getColor(context, R.color.app_primary));
        return indicator;
    }
}
