package com.dranefen.mall.activity.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.mall.ui.page.ActProductListFragment;
import app.mall.ui.page.CategoryProductFragment;

import com.dranefen.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest extends BrowseTestSupport {

    CategoryActivity open(String title) throws Exception {
        return open(CategoryActivity.class, CategoryActivity.getLaunchIntent(app, title));
    }

    Fragment page(CategoryActivity activity) {
        return activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem());
    }

    @Test
    public void categoriesChildrenAndTheirProductsThenSearch() throws Exception {
        CategoryActivity activity = open(null);

        List<String> indicator = BrowseTestSupport.texts(activity.categoryList);
        assertEquals(List.of("天天特价", "数码", "家电"), indicator);
        // the specials page first: the promotion goods
        ActProductListFragment act = (ActProductListFragment) page(activity);
        assertEquals(3, act.adapter.dataList.size());
        assertEquals("静音蓝牙耳机", act.adapter.dataList.get(0).title);

        // 数码: "全部" and its children, the whole category's products
        BrowseTestSupport.withText(activity.categoryList, "数码").performClick();
        settle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        CategoryProductFragment digital = (CategoryProductFragment) page(activity);
        assertEquals(List.of("全部", "手机", "耳机"), BrowseTestSupport.texts(digital.childLayout));
        assertEquals(3, digital.resultAdapter.getItemCount4Data());

        // a child: only its products
        BrowseTestSupport.withText(digital.childLayout, "耳机").performClick();
        settle();
        assertEquals(1, digital.resultAdapter.getItemCount4Data());
        assertEquals("102", digital.resultAdapter.getItem(0).id);

        // a product opens its detail
        View item = digital.pageList.findViewHolderForAdapterPosition(0).itemView;
        item.performClick();
        Intent product = BrowseTestSupport.nextStarted(activity);
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("102", product.getStringExtra(""));

        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), BrowseTestSupport.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void requestedCategoryIsSelectedOnce() throws Exception {
        CategoryActivity activity = open("家电");
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(null, activity.categoryName);
        CategoryProductFragment home = (CategoryProductFragment) page(activity);
        assertEquals("103", home.resultAdapter.getItem(0).id);

        // an unknown name leaves the specials page
        CategoryActivity other = open("没有这个分类");
        assertEquals(0, other.viewPager.getCurrentItem());
    }

    @Test
    public void failedCategoryReplyShowsLoadFailedAndReloads() throws Exception {
        server.stop();
        CategoryActivity activity = open(null);
        assertTrue(activity.isLoadFailedShown());
        assertEquals(0, activity.categoryAdapter.getItemCount());

        server = new mallapi.MallApiServer(0).start();
        mall.core.app.http.BaseReq.host = server.baseUrl();
        activity.onReload();
        settle();
        assertFalse(activity.isLoadFailedShown());
        assertEquals(3, activity.categoryAdapter.getItemCount());
        assertNotNull(activity.pagerAdapter);
    }
}
