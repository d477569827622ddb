/*
 * Supplies the login screen's tab strip to a MagicIndicator CommonNavigator. The static
 * LoginActivity.tabTitles sets the tab count and labels. Each title is a SimplePagerTitleView
 * coloured gray when normal and primary when selected, and a click moves the activity's viewPager
 * to that tab. A single primary-coloured underline indicator marks the selected tab.
 */
package core.mall.app.activity.login;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dranefen.mall.R;
import com.dranefen.mall.activity.login.LoginActivity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 登录页的标签：LoginActivity.tabTitles，点击标签切换到对应的登录方式
 */
public class LoginTabAdapter extends CommonNavigatorAdapter {

    public LoginActivity activity;

    public LoginTabAdapter(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Read from the static array on each call, so the tab count follows tabTitles and nothing
        // is cached here.
        return LoginActivity.tabTitles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        // index comes from the navigator and ranges from 0 to getCount() - 1, so it always falls
        // inside tabTitles.
        titleView.setText(LoginActivity.tabTitles[index]);
        titleView.setTextSize(15);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_gray));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.app_primary));
        // index is final so the listener captures it. Clicking tab 1, for example, calls
        // setCurrentItem(1) on the pager.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT sizes the line to the title's content width rather than the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Line height is 2dp, converted to pixels for the current screen density.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(ContextCompat.getColor(context, R.color.app_primary));
        return indicator;
    }
}
