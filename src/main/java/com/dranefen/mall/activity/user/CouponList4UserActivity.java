/*
 * Shows the user's coupons in tabs, with one CouponListFragment per status value. Titles and
 * statuses come from two parallel resource arrays, and each status is passed to its fragment as
 * the "status" argument. A toolbar button opens the coupon centre through
 * CouponCenterClickListener.
 */
package com.dranefen.mall.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import mall.app.ui.activity.user.CouponCenterClickListener;
import mall.app.ui.activity.user.CouponListFragment;

import com.weldera.andfk.app.adapter.SimpleFragmentPagerAdapter;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.ToolbarCustomView;
import com.dranefen.mall.widget.indicator.CommonMagicIndicator;

/**
 * 优惠券列表
 */
public class CouponList4UserActivity extends BaseActivity {

    public String[] titles;
    /**
     * Status codes matched by index with titles; the number of pages equals this array's length.
     */
    public int[] statuses;

    public CommonMagicIndicator indicator;
    public ViewPager viewPager;
    public SimpleFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_viewpager_indicator);

        titles = getResources().getStringArray(R.array.indicator_coupon_titles);
        statuses = getResources().getIntArray(R.array.indicator_coupon_params);

        ToolbarCustomView.newInstance(this)
                .renderTo(this, R.id.toolbar)
                .setTitle("优惠券")
                .addRightTextButton("领券中心", new CouponCenterClickListener(this));

        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        indicator.bind(viewPager, titles);

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // Pages are added in array order, so page i shows statuses[i] under titles[i], and the
        // fragment reads that status from its arguments.
        for (int status : statuses) {
            CouponListFragment fragment = new CouponListFragment();
            Bundle data = new Bundle();
            data.putInt("status", status);
            fragment.setArguments(data);
            pagerAdapter.addFragment(fragment);
        }
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The screen needs no extras.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, CouponList4UserActivity.class);
    }
}
