/*
 * Turns a selection in the left list into a switch of the activity's pager, so list positions and
 * page indexes must line up.
 */
package app.mall.ui.page.sale;

import android.view.View;

import com.dranefen.mall.activity.sale.CategoryActivity;
import com.weldera.andfk.app.adapter.AdapterItemCallback;

/**
 * 选中左侧的分类：右侧切到同一位置的页面
 */
public class CategoryItemCallback implements AdapterItemCallback {
    public CategoryActivity activity;

    public CategoryItemCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEvent(View v, int pos) {
        // Smooth scrolling is off, so the pager jumps straight to the page without sliding through
        // the pages in between.
        activity.viewPager.setCurrentItem(pos, false);
    }
}
