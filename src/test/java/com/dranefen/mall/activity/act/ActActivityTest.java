/*
 * Robolectric tests for the act product list and the flash-sale session screens, each opened with
 * a launch intent against the StubApi server. The list test checks paging: the first page shows 20
 * of 25 rows, the next page brings the count to 25, and refresh goes back to 20 rows on the first
 * page. The session tests read the indicator's title views and the pager's pages, then advance the
 * main looper's clock to watch the count-downs. One of them also moves the PromoArea base, so the
 * server's clock and the device clock advance together.
 */
package com.dranefen.mall.activity.act;

import static com.dranefen.mall.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dranefen.mall.Screens;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.widget.MsTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import mallapi.PromoArea;
import shop.ui.page.activity.act.MsActDetailFragment;
import shop.ui.page.activity.act.MsActListFragment;

/** Act product lists with paging and refresh; flash-sale sessions and their count-downs. */
@RunWith(RobolectricTestRunner.class)
public class ActActivityTest extends StubApi {

    @Test
    public void actProductsPageAndRefresh() throws Exception {
        // Opens the list for act type 10 through the activity's own launch intent.
        ActActivity activity = open(ActActivity.class, ActActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 10));
        // 20 rows shown out of 25 total means the first page is full and one more page of 5
        // remains.
        assertEquals(20, activity.adapter.getItemCount4Data());
        assertEquals(25, activity.list.getPage().getTotalRow());
        assertEquals("特价保温杯", activity.adapter.dataList.get(0).data.title);
        // its own act type's entry names the screen; a row opens its product
        assertEquals("超级狂欢夜", activity.toolbar.getTitleView().getText().toString());
        // Clicks the first row's item view; it must already be laid out for
        // findViewHolderForAdapterPosition to return a holder.
        activity.list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(activity.adapter.dataList.get(0).data.id, product.getStringExtra(""));

        // The next page appends the remaining rows: 20 + 5 = 25, which is also the last page.
        activity.onNextPage();
        settle();
        assertEquals(25, activity.adapter.getItemCount4Data());
        assertTrue(activity.list.getPage().isLastPage());

        // Refresh drops the appended rows and reloads only the first page, so the count falls back
        // from 25 to 20.
        activity.onRefresh();
        settle();
        assertEquals(20, activity.adapter.getItemCount4Data());
        assertTrue(activity.list.getPage().isFirstPage());

        // a deep link's act_type; the 天天特价 entry names the screen
        ActActivity linked = open(ActActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mall://act?act_type=9"))
                .setClass(RuntimeEnvironment.getApplication(), ActActivity.class));
        // The act_type query parameter of the VIEW intent becomes the activity's actType, with no
        // launch extra involved.
        assertEquals(9, linked.actType);
        assertEquals("天天特价", linked.toolbar.getTitleView().getText().toString());
        assertEquals(3, linked.adapter.getItemCount4Data());
    }

    @Test
    public void flashSaleSessionsCountDownFromTheServersTimes() throws Exception {
        MsActActivity activity = open(MsActActivity.class, MsActActivity.getLaunchIntent(RuntimeEnvironment.getApplication()));
        MsTitleView ended = (MsTitleView) activity.indicator.getChildAt(0);
        MsTitleView running = (MsTitleView) activity.indicator.getChildAt(1);
        // The first indicator entry is the ended session (status 3) and the second the running one
        // (status 2), matching the comment below.
        assertEquals(3, ended.getStatus());
        assertEquals(2, running.getStatus());
        // the first session ended, so the running one is shown
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(running.isChecked());
        MsActListFragment page = (MsActListFragment) activity.pagerAdapter.getItem(1);
        List<String> shown = texts(page.getView());
        assertTrue(shown.toString(), shown.contains("静音蓝牙耳机"));
        assertTrue(shown.contains("马上抢"));
        assertTrue(shown.contains("已抢完"));
        // 马上抢 opens its product
        Screens.tap(activity, "马上抢");
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(page.adapter.dataList.get(0).id, product.getStringExtra(""));

        // Advancing the looper clock 2 seconds lets the count-down tick; the pattern accepts any
        // 00:0m:ss, that is, less than ten minutes left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String left = running.countDownText.getText().toString();
        assertTrue(left, left.matches("距结束 00:0\\d:\\d\\d"));

        // ten minutes on (the server's clock as well): the running session ends, the sessions come
        // again, it is over and the next one runs
        server.area(PromoArea.class).base -= 601;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        settle();
        // The children are read again from the indicator instead of reusing the earlier
        // references, since the sessions have been loaded again.
        ended = (MsTitleView) activity.indicator.getChildAt(0);
        running = (MsTitleView) activity.indicator.getChildAt(1);
        assertEquals(3, ended.getStatus());
        assertEquals(2, running.getStatus());
        // After the reload, the running page starts with another session's product.
        assertEquals("长续航老人机", ((MsActListFragment) activity.pagerAdapter.getItem(1)).adapter.dataList.get(0).title);
    }

    @Test
    public void everySessionOnItsOwnPage() throws Exception {
        MsActActivityBak activity = open(MsActActivityBak.class, MsActActivityBak.getLaunchIntent(RuntimeEnvironment.getApplication()));
        // Four sessions, each with its own pager page and its own indicator title; titles[i][1]
        // holds that session's status label.
        assertEquals(4, activity.pagerAdapter.getCount());
        assertEquals(4, activity.indicator.titles.length);
        assertEquals("已结束", activity.indicator.titles[0][1]);
        assertEquals("正在秒杀", activity.indicator.titles[1][1]);
        assertEquals("即将开抢", activity.indicator.titles[2][1]);
        MsActDetailFragment page = (MsActDetailFragment) activity.pagerAdapter.getItem(1);
        assertEquals(2, page.timerView.getStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String left = page.timerView.countdownText.getText().toString();
        // Here the count-down text has no prefix, only 00:0m:ss.
        assertTrue(left, left.matches("00:0\\d:\\d\\d"));
    }
}
