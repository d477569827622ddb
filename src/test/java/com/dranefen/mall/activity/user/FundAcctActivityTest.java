/*
 * Tests the funds account screen: the balance, recharging with a chosen amount and pay channel,
 * and the fund details list with its tabs and pages. Tests log in against the StubApi server,
 * start FundAcctActivity or FundDetailListActivity and settle before reading views; each recharge
 * request is checked through the records AssetsArea keeps on the server. PayTask.setNextPaid
 * decides whether the next payment is answered as paid, and since it is static it is put back to
 * unpaid after every test. The page tests add rows to the server's detail list before the screen
 * starts, so they come with the first load.
 */
package com.dranefen.mall.activity.user;

import static com.dranefen.mall.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.dranefen.mall.Screens;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.http.bean.QueryFundDetailPageListRes;
import com.google.gson.JsonObject;
import com.weldera.andfk.app.widget.page.PageRecyclerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mallapi.AssetsArea;
import support.app.mall.page.user.FundDetailFragment;

/** The balance, recharging through a pay channel, the fund details page by page. */
@RunWith(RobolectricTestRunner.class)
public class FundAcctActivityTest extends StubApi {
    Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PayTask.setNextPaid(false);
    }

    /**
     * Keeps checking the newest toast through StubApi.waitUntil until it equals text, rather than
     * reading it once after settle as the other checks do.
     */
    static void waitToast(String text) {
        StubApi.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicks the amount option at that adapter position; position 1 is the 100 option, whose bonus
     * of 5 shows as a text of its own in the list.
     */
    static void chooseAmount(FundAcctActivity activity, int position) {
        activity.optRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Clicks a child of the channel list layout; in these tests position 1 leads to a recharge
     * with payType 2, while leaving the channel alone gives payType 1.
     */
    static void chooseChannel(FundAcctActivity activity, int position) {
        activity.payChannelView.listLayout.getChildAt(position).performClick();
    }

    @Test
    public void rechargeThroughAlipayThenReadTheDetails() throws Exception {
        login("13800000001", "abc123");
        FundAcctActivity activity = start(FundAcctActivity.class, FundAcctActivity.getLaunchIntent(context));
        settle();
        assertEquals("88.50", activity.balanceView.getText().toString());
        // Three options show five texts: 50, then 100 with its bonus of 5, then 200 with its bonus
        // of 15.
        assertEquals(List.of("50元", "100元", "送5元", "200元", "送15元"), shown(activity.optRecyclerView));
        // a recharge is not paid from the balance itself
        assertEquals(List.of("充值方式", "支付宝", "微信支付"), shown(activity.payChannelView));

        chooseAmount(activity, 1);
        Screens.tap(activity, "立即充值");
        settle();
        // the payer answers unpaid
        waitToast("已取消支付");
        // The unpaid attempt is still recorded on the server, so the first recorded recharge
        // carries the chosen amount and the default channel.
        AssetsArea.Recharge prepared = server.area(AssetsArea.class).recharges.get(0);
        assertEquals(100, prepared.num, 0);
        assertEquals(1, prepared.payType);

        // With the next payment answered as paid, the same amount and channel are sent again;
        // 88.50 plus 100 plus the bonus of 5 gives the 193.50 checked below.
        PayTask.setNextPaid(true);
        Screens.tap(activity, "立即充值");
        settle();
        waitToast("充值成功");
        // The balance is read only after a further settle that follows the success toast.
        settle();
        // Alipay told the server: 100 and the 5 it gives
        assertEquals("193.50", activity.balanceView.getText().toString());

        Screens.tap(activity, "收支明细");
        FundDetailListActivity details = next(activity, FundDetailListActivity.class);
        settle();
        assertTrue(shown(details.indicator).containsAll(List.of("全部", "收入", "支出")));
        FundDetailFragment all = (FundDetailFragment) details.pagerAdapter.getItem(0);
        List<String> texts = shown(all.pageList);
        // Each detail row shows its title at index 0 and its amount at index 2.
        assertEquals("订单支付 D20260115003", texts.get(0));
        assertEquals("-20.00", texts.get(2));
        // Six rows fit on one page, so this is the whole list.
        assertEquals(6, all.adapter.dataList.size());

        details.viewPager.setCurrentItem(1);
        settle();
        FundDetailFragment income = (FundDetailFragment) details.pagerAdapter.getItem(1);
        List<Double> amounts = new ArrayList<>();
        for (QueryFundDetailPageListRes.Data d : income.adapter.dataList) {
            amounts.add(d.amount);
        }
        // The income tab holds these three positive amounts, compared in list order; the -20.00
        // payment seen on the all tab is not among them.
        assertEquals(List.of(50.0, 29.9, 100.0), amounts);
    }

    @Test
    public void theUserTabOpensTheFundsAndThePoints() throws Exception {
        login("13800000001", "abc123");
        com.dranefen.mall.activity.MainActivity main = start(com.dranefen.mall.activity.MainActivity.class);
        settle();
        main.findViewById(com.dranefen.mall.R.id.item5).performClick();
        settle();
        Screens.tap(main, "余额 88.50");
        FundAcctActivity funds = next(main, FundAcctActivity.class);
        settle();
        assertEquals("88.50", funds.balanceView.getText().toString());
        Screens.tap(main, "积分 1200");
        next(main, PtsDetailListActivity.class);
        // and the orders at their tab ("待发货"), and the user's coupons
        ((android.view.ViewGroup) main.findViewById(com.dranefen.mall.R.id.lyt_orders)).getChildAt(2).performClick();
        android.content.Intent orders = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.dranefen.mall.activity.order.OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // Child 2 of the orders row opens the order list at tab position 2, passed as the
        // current_position extra.
        assertEquals(2, orders.getIntExtra("current_position", -1));
        main.findViewById(com.dranefen.mall.R.id.btn_coupon).performClick();
        assertEquals(CouponList4UserActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatPayOnAPhoneWithoutWeChatFails() throws Exception {
        login("13800000001", "abc123");
        FundAcctActivity activity = start(FundAcctActivity.class, FundAcctActivity.getLaunchIntent(context));
        settle();
        chooseAmount(activity, 0);
        chooseChannel(activity, 1);
        Screens.tap(activity, "立即充值");
        settle();
        waitToast("支付失败：调用SDK错误");
        // The recharge request reaches the server with payType 2 even though the payment step
        // fails afterwards.
        assertEquals(2, server.area(AssetsArea.class).recharges.get(0).payType);
    }

    @Test
    public void noAmountChosenSendsNothingAndAFailedAmountListShowsTheFailure() throws Exception {
        login("13800000001", "abc123");
        FundAcctActivity activity = start(FundAcctActivity.class, FundAcctActivity.getLaunchIntent(context));
        settle();
        Screens.tap(activity, "立即充值");
        settle();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        // With no amount chosen the toast asks for one and no recharge request is recorded at all.
        assertTrue(server.area(AssetsArea.class).recharges.isEmpty());

        server.sessions.clear();
        FundAcctActivity again = start(FundAcctActivity.class, FundAcctActivity.getLaunchIntent(context));
        settle();
        assertTrue(again.isLoadFailedShown());
        // the channels are asked for only after the amounts
        assertEquals(null, again.payChannelListRes);
    }

    @Test
    public void theDetailsComePageByPageUntilTheLast() throws Exception {
        login("13800000001", "abc123");
        // The 25 rows added here join the 6 the account already has, giving the 31 checked after
        // the second page; their dates rise with i.
        List<JsonObject> rows = server.area(AssetsArea.class).fundDetails(1);
        for (int i = 0; i < 25; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("title", "订单支付 " + i);
            row.addProperty("date", 1760000000L + i);
            row.addProperty("amount", -1.0);
            rows.add(row);
        }
        FundDetailListActivity details = start(FundDetailListActivity.class, FundDetailListActivity.getLaunchIntent(context));
        settle();
        FundDetailFragment all = (FundDetailFragment) details.pagerAdapter.getItem(0);
        // The first page holds 20 of the 31 rows and the footer offers a next page.
        assertEquals(20, all.adapter.dataList.size());
        assertEquals(PageRecyclerAdapter.NEXTPAGE, all.adapter.footerStatus);

        // the list's footer asks for the next page
        all.pageList.getPageAdapter().onNextPageListener.onNextPage();
        settle();
        assertEquals(31, all.adapter.dataList.size());
        // The last row is the added one with the smallest date, so the list runs from newest to
        // oldest.
        assertEquals("订单支付 0", all.adapter.dataList.get(30).title);
        assertEquals(PageRecyclerAdapter.LASTPAGE, all.adapter.footerStatus);

        // a page that fails is asked for again later
        server.sessions.clear();
        // firstPage then nextPage move the page counter on before loadList; with the sessions gone
        // the request fails, the counter is expected to read 0 afterwards so the same page is
        // asked for again, and the 31 rows already loaded stay.
        all.pageList.getPage().firstPage();
        all.pageList.getPage().nextPage();
        all.loadList();
        settle();
        assertEquals(0, all.pageList.getPage().getCurrentPage());
        assertEquals(31, all.adapter.dataList.size());
    }
}
