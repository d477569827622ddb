/*
 * Shows the user's favourites as two swipeable tabs under a titled indicator. The titles come from
 * a string array resource, and the pager holds CollectionTabFragment and then
 * CollectionStoreTabFragment.
 */
package com.dranefen.mall.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import mall.app.ui.activity.user.CollectionTabFragment;
import mall.app.ui.activity.user.CollectionStoreTabFragment;

import com.weldera.andfk.app.adapter.SimpleFragmentPagerAdapter;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.ToolbarCustomView;
import com.dranefen.mall.widget.indicator.CommonMagicIndicator;

/**
 * 我的收藏
 */
public class CollectionListActivity extends BaseActivity {

    public CommonMagicIndicator indicator;
    public ViewPager viewPager;

    /**
     * Tab labels from the resource array, one per page.
     */
    public String[] titles;
    public SimpleFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_collection_list_activity);

        titles = getResources().getStringArray(R.array.indicator_collection_titles);

        ToolbarCustomView.newInstance(this)
                .renderTo(this, R.id.toolbar)
                .setTitle("我的收藏");

        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        // The indicator is bound before the pager has an adapter, and its labels come from titles
        // rather than from the pages.
        indicator.bind(viewPager, titles);

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // Page order is fixed: CollectionTabFragment is page 0 and CollectionStoreTabFragment is
        // page 1, in line with the titles array.
        pagerAdapter.addFragment(new CollectionTabFragment());
        pagerAdapter.addFragment(new CollectionStoreTabFragment());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The screen needs no extras.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, CollectionListActivity.class);
    }
}
