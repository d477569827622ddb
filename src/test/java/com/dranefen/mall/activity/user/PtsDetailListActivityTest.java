/*
 * Tests the points details screen and its three tabs against the StubApi server, reading each
 * tab's PtsDetailFragment from the pager adapter after settle. The first test checks the account's
 * five entries and the used tab; the second adds 20 rows on the server before the screen starts,
 * so the list spans two pages.
 */
package com.dranefen.mall.activity.user;

import static com.dranefen.mall.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dranefen.mall.StubApi;
import com.dranefen.mall.http.bean.QueryPtsDetailPageListRes;
import com.google.gson.JsonObject;
import com.weldera.andfk.app.widget.page.PageRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mallapi.AssetsArea;
import support.app.mall.page.user.PtsDetailFragment;

/** The points details, earned and used, page by page. */
@RunWith(RobolectricTestRunner.class)
public class PtsDetailListActivityTest extends StubApi {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * Collects the remake text of each loaded row, in adapter order.
     */
    static List<String> remarks(PtsDetailFragment fragment) {
        List<String> out = new ArrayList<>();
        for (QueryPtsDetailPageListRes.Data.List item : fragment.adapter.dataList) {
            out.add(item.remake);
        }
        return out;
    }

    @Test
    public void allPointsTheLatestFirstThenThoseUsed() throws Exception {
        login("13800000001", "abc123");
        PtsDetailListActivity activity = start(PtsDetailListActivity.class, PtsDetailListActivity.getLaunchIntent(context));
        settle();
        assertTrue(shown(activity.indicator).containsAll(List.of("全部", "获得", "使用")));
        PtsDetailFragment all = (PtsDetailFragment) activity.pagerAdapter.getItem(0);
        List<String> texts = shown(all.pageList);
        assertEquals("签到送积分", texts.get(0));
        // A row shows its remark at index 0 and its signed amount at index 2.
        assertEquals("+500", texts.get(2));
        assertEquals(List.of("签到送积分", "评价送积分", "积分兑换商品", "购物返积分", "注册送积分"), remarks(all));
        // Five rows are fewer than a page, so the footer shows the last page at once.
        assertEquals(PageRecyclerAdapter.LASTPAGE, all.adapter.footerStatus);

        // Position 2 is the used tab, the third title checked above.
        activity.viewPager.setCurrentItem(2);
        settle();
        PtsDetailFragment used = (PtsDetailFragment) activity.pagerAdapter.getItem(2);
        assertEquals(List.of("积分兑换商品"), remarks(used));
        // The used row shows its amount with a minus sign, where the all tab shows +500 for a
        // gain.
        assertEquals(List.of("积分兑换商品", "-200"), List.of(shown(used.pageList).get(0), shown(used.pageList).get(2)));
    }

    @Test
    public void morePointsThanAPageComeWithTheNextPage() throws Exception {
        login("13800000001", "abc123");
        // The 20 added rows join the 5 existing ones, 25 in all; their adddate values rise with i.
        List<JsonObject> rows = server.area(AssetsArea.class).ptsDetails(1);
        for (int i = 0; i < 20; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("remake", "签到 " + i);
            row.addProperty("adddate", 1769000000L + i);
            row.addProperty("num", 10);
            row.addProperty("type", 1);
            rows.add(row);
        }
        PtsDetailListActivity activity = start(PtsDetailListActivity.class, PtsDetailListActivity.getLaunchIntent(context));
        settle();
        PtsDetailFragment all = (PtsDetailFragment) activity.pagerAdapter.getItem(0);
        assertEquals(20, all.adapter.dataList.size());
        // The first row is the added one with the largest adddate, and the first page stops at 20
        // rows with a next page still to come.
        assertEquals("签到 19", all.adapter.dataList.get(0).remake);
        assertEquals(PageRecyclerAdapter.NEXTPAGE, all.adapter.footerStatus);

        all.pageList.getPageAdapter().onNextPageListener.onNextPage();
        settle();
        assertEquals(25, all.adapter.dataList.size());
        // The second page brings the remaining 5, ending with the oldest existing entry, and the
        // footer switches to the last page.
        assertEquals("注册送积分", all.adapter.dataList.get(24).remake);
        assertEquals(PageRecyclerAdapter.LASTPAGE, all.adapter.footerStatus);
    }
}
