/*
 * When the invoice pager selects a tab, posts that tab's count again through
 * InvoiceListFragment.postCount; every page of activity.pagerAdapter must be an
 * InvoiceListFragment for the cast to succeed.
 */
package support.mall.app.ui.order;

import androidx.viewpager.widget.ViewPager;

import com.dranefen.mall.activity.order.InvoiceListActivity;

/**
 * 切换发票列表的页后，显示该页的发票张数
 */
public class InvoicePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public InvoiceListActivity activity;

    public InvoicePageChangeListener(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ((InvoiceListFragment) activity.pagerAdapter.getItem(position)).postCount();
    }
}
