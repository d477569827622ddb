/*
 * Gives the navigator one title per entry in the activity's title array, gray normally and red
 * when selected, plus a red line under the current title. Tapping a title moves the activity's
 * pager to the same index, so the titles and the pages must match in order and count.
 */
package app.mall.ui.page.sale;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dranefen.mall.R;
import com.dranefen.mall.activity.sale.CmtListActivity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 评价分类的标题（全部、好评、中评、差评、有图），点击切换页面
 */
public class CmtTitleAdapter extends CommonNavigatorAdapter {
    public CmtListActivity activity;

    public CmtTitleAdapter(CmtListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read from the activity on each call, so indicatorTitles must be set before
        // the navigator is attached.
        return activity.indicatorTitles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(activity.indicatorTitles[index]);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_gray));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.text_red));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is final so each listener keeps the position it was built for; this call
                // uses the pager's default scrolling.
                activity.viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line is 2 dp high, converted to pixels for the given context.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(ContextCompat.getColor(context, R.color.text_red));
        return indicator;
    }
}
