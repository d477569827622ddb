/*
 * Seeds collections through the same add-collection request the product and store pages send, then
 * checks the collection screen's two tabs, products and stores. The product tab is expected to
 * reload on resume, so a product un-collected on its own page is gone on return; the test drives
 * that pause, stop, restart and resume order by hand on the list's activity controller. An empty
 * collection shows the tab's empty view, and a lost server session surfaces as the expired-login
 * toast on reload.
 */
package com.dranefen.mall.activity.user;

import static com.dranefen.mall.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ToggleButton;

import com.dranefen.mall.R;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.activity.sale.StoreActivity;
import com.dranefen.mall.http.bean.AddCollectionReq;
import com.dranefen.mall.http.bean.AddCollectionRes;
import com.weldera.andfk.app.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import mall.app.ui.activity.user.CollectionTabFragment;
import mall.app.ui.activity.user.CollectionStoreTabFragment;

/** The collected products and stores, a tab each. */
@RunWith(RobolectricTestRunner.class)
public class CollectionListActivityTest extends StubApi {
    Context context = RuntimeEnvironment.getApplication();

    /** What the product and store pages' collect buttons send. */
    void collect(int type, String id, int action) {
        // Type 1 is a product and 2 a store; action 1 adds and 0 removes. The request is sent
        // synchronously, so the collections exist before any screen opens, and a failed response
        // fails the test with the server's message.
        AddCollectionReq req = new AddCollectionReq(context);
        req.type = type;
        req.id = id;
        req.action = action;
        AddCollectionRes res = HttpUtils.syncRequest(req);
        assertTrue(res.getRetMsg(), res.isSuccess());
    }

    @Test
    public void theProductTabAndTheStoreTabShowWhatTheUserCollected() throws Exception {
        login("13800000001", "abc123");
        // Adding and then removing 103 leaves products 102 and 101 collected, plus store 1.
        collect(1, "102", 1);
        collect(1, "101", 1);
        collect(1, "103", 1);
        collect(1, "103", 0);
        collect(2, "1", 1);

        CollectionListActivity activity = start(CollectionListActivity.class, CollectionListActivity.getLaunchIntent(context));
        settle();
        assertTrue(shown(activity.indicator).containsAll(List.of("商品", "店铺")));
        CollectionTabFragment products = (CollectionTabFragment) activity.pagerAdapter.getItem(0);
        assertEquals(List.of("静音蓝牙耳机", "¥299.00", "星河手机 X1", "¥1999.00"),
                shown(products.pageList).subList(0, 4));
        // Only two products remain; 103 was removed, so it is not listed.
        assertEquals(2, products.adapter.dataList.size());

        // a row opens its product; un-collected there, it is gone from the list on coming back
        products.pageList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // screens.get(0) is the collection list's controller. Pausing and stopping it mimics
        // leaving the screen, so that restarting and resuming it later runs the reload.
        ActivityController<?> list = screens.get(0);
        list.pause().stop();
        ProductActivity product = next(activity, ProductActivity.class);
        settle();
        // Scrolls to the top row, which holds the collect toggle, so its view holder exists.
        product.productList.scrollToPosition(0);
        settle();
        ToggleButton collected = product.productList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_collect);
        assertTrue(collected.isChecked());
        // Tapping the checked toggle un-collects the product on the server.
        collected.performClick();
        settle();
        product.finish();
        // Coming back runs restart and then resume, after which the tab has reloaded and shows a
        // single product.
        list.restart().resume();
        settle();
        assertEquals(List.of("星河手机 X1", "¥1999.00"), shown(products.pageList).subList(0, 2));
        assertEquals(1, products.adapter.dataList.size());

        // Switching the pager to its second page shows the stores tab.
        activity.viewPager.setCurrentItem(1);
        settle();
        CollectionStoreTabFragment stores = (CollectionStoreTabFragment) activity.pagerAdapter.getItem(1);
        assertEquals(List.of("自营旗舰店", "正品保障 七天无理由退换"), shown(stores.pageList).subList(0, 2));
        assertEquals(1, stores.adapter.dataList.size());
        stores.pageList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The store row opens StoreActivity with the store's id under the "storeid" extra.
        assertEquals("1", next(activity, StoreActivity.class).getIntent().getStringExtra("storeid"));
    }

    @Test
    public void nothingCollectedShowsTheEmptyViewAndALostLoginTheReason() throws Exception {
        login("13800000001", "abc123");
        CollectionListActivity activity = start(CollectionListActivity.class, CollectionListActivity.getLaunchIntent(context));
        settle();
        CollectionTabFragment products = (CollectionTabFragment) activity.pagerAdapter.getItem(0);
        assertEquals(0, products.adapter.dataList.size());
        // With nothing collected, the tab's empty view is visible.
        assertEquals(android.view.View.VISIBLE, products.pageList.emptyView.getVisibility());

        // With the sessions cleared, the reload is refused and the toast reports the expired
        // login.
        server.sessions.clear();
        products.loadList();
        settle();
        assertEquals("登录已过期，请重新登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
