/*
 * A FragmentPagerAdapter whose pages are the fragments in the order they were added; page n is the
 * nth fragment added.
 */
package com.weldera.andfk.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment分页适配器, 按添加顺序一页一个Fragment
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Keeps the user-visible-hint behaviour that LazyFragment listens to.
     */
    @SuppressWarnings("deprecation")
    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        // getCount reads the list directly, so fragments added after the adapter is attached need
        // notifyDataSetChanged before the pager shows them.
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes straight into the list, so it must be below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
