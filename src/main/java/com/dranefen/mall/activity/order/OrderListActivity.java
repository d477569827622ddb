/*
 * Hosts the order lists as tabbed pages: a ViewPager with one OrderListFragment per configured
 * order type, and an indicator bound to the pager. The launch intent chooses which tab opens
 * first.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import lib.mall.core.ui.order.OrderListFragment;

import com.weldera.andfk.app.adapter.SimpleFragmentPagerAdapter;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.ToolbarCustomView;
import com.dranefen.mall.widget.indicator.CommonMagicIndicator;

public class OrderListActivity extends BaseActivity {


    /**
     * The position is an index into the tab arrays; onCreate falls back to 0 when the extra is
     * missing.
     */
    public static Intent getLaunchIntent(Context context, int position) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("current_position", position);
        return intent;
    }


    public CommonMagicIndicator indicator;
    public ViewPager viewPager;

    public int initialPosition;
    public SimpleFragmentPagerAdapter pagerAdapter;
    public String[] tabTitles;
    public int[] tabTypes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_activity_viewpager_indicator);
        this.initialPosition = this.getIntent().getIntExtra("current_position", 0);
        // Titles and types come from two parallel resource arrays. The titles label the indicator
        // and the types create the pages, so both need the same length and order for each label to
        // match its page.
        this.tabTitles = this.getResources().getStringArray(R.array.indicator_order_titles);
        this.tabTypes = this.getResources().getIntArray(R.array.indicator_order_params);

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar).setTitle("我的订单");
        indicator = this.findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        indicator.bind(viewPager, tabTitles);

        pagerAdapter = new SimpleFragmentPagerAdapter(this.getSupportFragmentManager());
        for (int type : tabTypes) {
            OrderListFragment fragment = new OrderListFragment();
            Bundle args = new Bundle();
            // Each page learns its order type only through the "type" argument.
            args.putInt("type", type);
            fragment.setArguments(args);
            pagerAdapter.addFragment(fragment);
        }

        viewPager.setAdapter(pagerAdapter);
        // Selected after the adapter is set, so the pages exist when the initial tab is chosen.
        viewPager.setCurrentItem(initialPosition);

    }
}
