package com.dranefen.mall.activity.user;

import static com.dranefen.mall.activity.MainScreen.settle;
import static com.dranefen.mall.activity.user.AssetsScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dranefen.mall.http.bean.AddCollectionReq;
import com.dranefen.mall.http.bean.AddCollectionRes;
import com.weldera.andfk.app.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import mall.app.ui.activity.user.CollectionTabFragment;
import mall.app.ui.activity.user.CollectionTabFragment2;

/** Issue 11 job 2: the collected products and stores, a tab each. */
@RunWith(RobolectricTestRunner.class)
public class CollectionListActivityTest {
    AssetsScreen screen = new AssetsScreen();
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        screen.start();
    }

    @After
    public void tearDown() {
        screen.stop();
    }

    /** What the product and store pages' collect buttons send. */
    void collect(int type, String id, int action) {
        AddCollectionReq req = new AddCollectionReq(context);
        req.type = type;
        req.id = id;
        req.action = action;
        AddCollectionRes res = HttpUtils.syncRequest(req);
        assertTrue(res.getRetMsg(), res.isSuccess());
    }

    @Test
    public void theProductTabAndTheStoreTabShowWhatTheUserCollected() throws Exception {
        screen.login("13800000001", "abc123");
        collect(1, "102", 1);
        collect(1, "101", 1);
        collect(1, "103", 1);
        collect(1, "103", 0);
        collect(2, "1", 1);

        CollectionListActivity activity = screen.open(CollectionListActivity.class, CollectionListActivity.getLaunchIntent(context));
        settle();
        assertTrue(shown(activity.indicator).containsAll(List.of("商品", "店铺")));
        CollectionTabFragment products = (CollectionTabFragment) activity.pagerAdapter.getItem(0);
        assertEquals(List.of("静音蓝牙耳机", "¥299.00", "星河手机 X1", "¥1999.00"),
                shown(products.pageList).subList(0, 4));
        assertEquals(2, products.adapter.dataList.size());

        activity.viewPager.setCurrentItem(1);
        settle();
        CollectionTabFragment2 stores = (CollectionTabFragment2) activity.pagerAdapter.getItem(1);
        assertEquals(List.of("自营旗舰店", "正品保障 七天无理由退换"), shown(stores.pageList).subList(0, 2));
        assertEquals(1, stores.adapter.dataList.size());
    }

    @Test
    public void nothingCollectedShowsTheEmptyViewAndALostLoginTheReason() throws Exception {
        screen.login("13800000001", "abc123");
        CollectionListActivity activity = screen.open(CollectionListActivity.class, CollectionListActivity.getLaunchIntent(context));
        settle();
        CollectionTabFragment products = (CollectionTabFragment) activity.pagerAdapter.getItem(0);
        assertEquals(0, products.adapter.dataList.size());
        assertEquals(android.view.View.VISIBLE, products.pageList.emptyView.getVisibility());

        screen.server.sessions.clear();
        products.loadList();
        settle();
        assertEquals("登录已过期，请重新登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
