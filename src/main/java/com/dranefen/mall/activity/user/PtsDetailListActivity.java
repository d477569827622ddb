/*
 * Shows points detail records as swipeable pages under a tab indicator. Page titles and parameters
 * come from two resource arrays. Each parameter is handed to its own PtsDetailFragment as the
 * "type" argument, and the indicator follows the same ViewPager.
 */
package com.dranefen.mall.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import support.app.mall.page.user.PtsDetailFragment;

import com.weldera.andfk.app.adapter.SimpleFragmentPagerAdapter;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.ToolbarCustomView;
import com.dranefen.mall.widget.indicator.CommonMagicIndicator;

/**
 * 积分收支明细左右列表
 *
 */
public class PtsDetailListActivity extends BaseActivity {

    public String[] titles;
    public int[] params;

    public CommonMagicIndicator indicator;
    public ViewPager viewPager;
    public SimpleFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_viewpager_indicator);
        // The two arrays pair up by index, so the title at position i names the page built from
        // the param at position i; differing lengths would leave labels and pages mismatched.
        titles = getResources().getStringArray(R.array.indicator_pts_detail_titles);
        params = getResources().getIntArray(R.array.indicator_pts_detail_params);

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle("积分明细");

        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);

        indicator.bind(viewPager, titles);
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // Pages are added in params order, each fragment getting its own Bundle with the param
        // under "type".
        for (int p : params) {
            PtsDetailFragment fragment = new PtsDetailFragment();
            Bundle args = new Bundle();
            args.putInt("type", p);
            fragment.setArguments(args);

            pagerAdapter.addFragment(fragment);
        }
        viewPager.setAdapter(pagerAdapter);
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PtsDetailListActivity.class);
    }
}
