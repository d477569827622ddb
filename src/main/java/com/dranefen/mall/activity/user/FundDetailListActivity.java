/*
 * Shows income and expense detail records as swipeable pages under a tab indicator. Titles and
 * page parameters come from two resource arrays. Each parameter becomes one FundDetailFragment
 * that receives it as the "type" argument, and the indicator is bound to the same ViewPager with
 * the titles.
 */
package com.dranefen.mall.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import support.app.mall.page.user.FundDetailFragment;

import com.weldera.andfk.app.adapter.SimpleFragmentPagerAdapter;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.ToolbarCustomView;
import com.dranefen.mall.widget.indicator.CommonMagicIndicator;

public class FundDetailListActivity extends BaseActivity {

    public String[] titles;
    public int[] params;

    public CommonMagicIndicator indicator;
    public ViewPager viewPager;
    public SimpleFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_viewpager_indicator);
        // Titles and params are matched by position: the title at index i labels the page built
        // from the param at index i, so both arrays need the same length and order.
        titles = getResources().getStringArray(R.array.indicator_fund_detail_titles);
        params = getResources().getIntArray(R.array.indicator_fund_detail_params);

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle("收支明细");

        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);

        indicator.bind(viewPager, titles);

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // One page per param, added in array order; each fragment reads its param from the "type"
        // argument.
        for (int p : params) {
            FundDetailFragment fragment = new FundDetailFragment();
            Bundle args = new Bundle();
            args.putInt("type", p);
            fragment.setArguments(args);

            pagerAdapter.addFragment(fragment);
        }
        viewPager.setAdapter(pagerAdapter);
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, FundDetailListActivity.class);
    }
}
