/*
 * Tests PayActivity on the fixture order SN20261201001 by opening it with that order number. Fund
 * balance payment goes through an SMS code dialog. For the Alipay and WeChat rows, the channel
 * answers come on another thread as EventBus messages. The test's own subscriber counts them down
 * on a latch so the test can wait before settling. Each test checks the next started activity
 * (success or failure screen) and the stub order's status. The last two tests shift the order's
 * createtime to drive the count-down and the expired state.
 */
package com.dranefen.mall.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.dranefen.mall.R;
import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lib.mall.core.ui.order.OrderListFragment;
import mallapi.MallApiServer;
import mallapi.OrderArea;

/**
 * Paying order SN20261201001 (359.00): by fund balance with the SMS code the user is
 * texted; Alipay and WeChat answer unpaid on this machine and show the failure page (Alipay set
 * paid by the test tells the server, which marks the order paid); the pay count-down.
 * <p>
 * Kept in src/test/held until the screens these need compile (OrderButtonGroup and the detail open
 * the after-sale and invoice screens, the submit opens the address and coupon screens); then it
 * moves to src/test/java. It passed with those screens present.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends OrderTestSupport {
    /**
     * Names the fixture order 7001, which the tests read back through order("7001").
     */
    static final String SN = "SN20261201001";
    CountDownLatch channelAnswered;

    @Before
    public void listen() {
        // A fresh latch with a count of 1 per test, released by the first channel answer.
        channelAnswered = new CountDownLatch(1);
        EventBusUtils.register(this);
    }

    @After
    public void unlisten() {
        // Unregistering keeps this test instance from receiving events in later tests.
        EventBusUtils.unregister(this);
    }

    /**
     * The pay channels answer on their own thread with 1020/1021/1022; lowest priority, so the
     * screen's delivery to the main thread is queued first.
     */
    @Subscribe(priority = -1)
    public void onEvent(EventBusMessage msg) {
        // Only these three codes release the latch; other bus messages are ignored.
        if (msg.what >= 1020 && msg.what <= 1022) {
            channelAnswered.countDown();
        }
    }

    MallApiServer.User user() {
        return server.findUserByMob("13800000001");
    }

    PayActivity open() throws Exception {
        PayActivity activity = open(PayActivity.class, PayActivity.getLaunchIntentByOrderNo(app, SN, new Date()));
        return activity;
    }

    void choose(PayActivity activity, int row) {
        // Row 0 is Alipay, row 1 WeChat and row 2 fund balance, as the tests use them.
        activity.channelView.listLayout.getChildAt(row).performClick();
    }

    /** Pays by fund balance with the code texted (or a wrong one). */
    void payByFund(PayActivity activity, boolean rightCode) throws Exception {
        // The fund row opens the code dialog after payButton. The right code is the last one the
        // stub server sent to the number; "12345" is used as the wrong one.
        choose(activity, 2);
        activity.payButton.performClick();
        settle();
        assertTrue(activity.vcodeDialog.isShowing());
        activity.vcodeDialog.vcodeInput.setText(rightCode ? server.lastSmsCode("13800000001") : "12345");
        activity.vcodeDialog.findViewById(R.id.btn_confirm).performClick();
        settle();
    }

    @Test
    public void fundBalanceWithSmsCodePaysTheOrder() throws Exception {
        // Setting the balance on the stub user before opening gives 500.00 − 359.00 = 141.00
        // afterwards.
        user().over = "500.00";
        PayActivity activity = open();
        assertEquals("359.00", activity.amountTopText.getText().toString());
        assertEquals(3, activity.channelView.listLayout.getChildCount());

        payByFund(activity, true);

        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("359.00", success.getStringExtra("amount"));
        // Status 2 marks the order paid.
        assertEquals(2, order("7001").status);
        assertEquals("141.00", user().over);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeOrLowBalanceLeavesTheOrderUnpaid() throws Exception {
        PayActivity activity = open();

        payByFund(activity, false);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // 88.50 left, 359.00 to pay
        payByFund(activity, true);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        assertEquals(1, order("7001").status);
        assertFalse(activity.isFinishing());
    }

    void payByChannel(PayActivity activity, int row) throws Exception {
        choose(activity, row);
        activity.payButton.performClick();
        settle();
        // Waits up to 20 seconds for a channel answer, then settles so the screen's main-thread
        // delivery, queued ahead of this subscriber, runs. A false here fails the test rather than
        // hanging.
        assertTrue(channelAnswered.await(20, TimeUnit.SECONDS));
        settle();
    }

    @Test
    public void alipayAnswersUnpaidAndShowsFailureThenPaidPaysTheOrder() throws Exception {
        PayActivity activity = open();

        payByChannel(activity, 0);

        assertEquals(PayFailureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, order("7001").status);

        PayTask.setNextPaid(true);
        // The first latch was already counted down, so a new one is needed for the second attempt.
        channelAnswered = new CountDownLatch(1);
        payByChannel(activity, 0);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Paid by Alipay, the order gets status 2, payment 支付宝 and a positive paytime.
        assertEquals(List.of(2, "支付宝", true), List.of(order("7001").status, order("7001").payment, order("7001").paytime > 0));
        // Opening the list on tab 2 shows 7001 at the top once it is paid.
        OrderListActivity toShip = open(OrderListActivity.class, OrderListActivity.getLaunchIntent(app, 2));
        assertEquals("7001", ((OrderListFragment) toShip.pagerAdapter.getItem(2)).adapter.dataList.get(0).id);
    }

    @Test
    public void wechatNotInstalledShowsFailure() throws Exception {
        PayActivity activity = open();

        payByChannel(activity, 1);

        assertEquals(PayFailureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, order("7001").status);
    }

    @Test
    public void countDownEndsThePayment() throws Exception {
        OrderArea.Order order = order("7001");
        // Back-dating createtime by the pay window minus 3 seconds leaves about 3 seconds to pay.
        order.createtime = System.currentTimeMillis() / 1000 - orders.payMinutes * 60L + 3;
        PayActivity activity = open();
        assertTrue(activity.payButton.isEnabled());

        // Advancing the main looper 5 seconds runs past the deadline, so the count-down ends and
        // disables pay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("订单已超时", activity.countDownText.getText().toString());
        assertFalse(activity.payButton.isEnabled());
    }

    @Test
    public void expiredOrderCannotBeOpenedForPay() throws Exception {
        // Back-dating by the whole pay window makes the order expired on open. The server then
        // refuses it, shows load failed and sets status 0.
        order("7001").createtime -= orders.payMinutes * 60L;

        PayActivity activity = open();

        assertTrue(activity.isLoadFailedShown());
        assertEquals(0, order("7001").status);
    }
}
