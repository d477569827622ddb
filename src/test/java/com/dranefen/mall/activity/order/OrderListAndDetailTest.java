/*
 * Tests the order list tabs with their 20-row pages, then the order detail of each status. Each
 * detail test checks the buttons offered, taps one through its confirm dialog, and checks both the
 * stub server's order record and the texts the screen shows afterwards. Buttons are found either
 * in the button group or in its "more" popup. Because the tests read `buttonMap`, the enabled
 * buttons and their order are checked whether or not they are visible. Lists are laid out by hand
 * with exact sizes so their rows exist to click and count.
 */
package com.dranefen.mall.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dranefen.mall.R;
import com.dranefen.mall.widget.OrderButtonGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lib.mall.app.dialog.ConfirmDialog;
import lib.mall.core.ui.order.OrderListFragment;
import mallapi.MainArea;
import mallapi.OrderArea;

/**
 * The order list's tabs by status with paging; the order detail with the buttons its status
 * offers, each changing the order on the server and on the screen.
 * <p>
 * Kept in src/test/held until the screens these need compile (OrderButtonGroup and the detail open
 * the after-sale and invoice screens, the submit opens the address and coupon screens); then it
 * moves to src/test/java. It passed with those screens present.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListAndDetailTest extends OrderTestSupport {

    /**
     * Switches the page, lets the page load, then lays the list out at 1080 by 100000 with EXACTLY
     * specs. The tall size makes every loaded row and the page footer become child views.
     */
    OrderListFragment tab(OrderListActivity activity, int position) throws Exception {
        activity.viewPager.setCurrentItem(position);
        settle();
        OrderListFragment fragment = (OrderListFragment) activity.pagerAdapter.getItem(position);
        fragment.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        fragment.list.layout(0, 0, 1080, 100000);
        return fragment;
    }

    @Test
    public void tabsByStatusWithPaging() throws Exception {
        // 25 more unpaid orders: 30 in all, 26 to pay
        OrderArea.Order first = order("7001");
        // Each copy is one second older than the previous one and clones 7001's goods and amount.
        // Status 1 puts all 25 copies on the to-pay tab.
        for (int i = 0; i < 25; i++) {
            OrderArea.Order o = new OrderArea.Order();
            o.id = String.valueOf(7100 + i);
            o.sn = "SN" + o.id;
            o.user = 1;
            o.storeid = "1";
            o.status = 1;
            o.createtime = first.createtime - 1 - i;
            o.goods.addAll(first.goods);
            o.goodsMoney = first.goodsMoney;
            orders.orders.add(o);
        }
        OrderListActivity activity = open(OrderListActivity.class, OrderListActivity.getLaunchIntent(app, 0));

        OrderListFragment all = tab(activity, 0);
        // The first page holds 20 rows. The next-page footer loads the remaining 10 of 30, after
        // which the page reports itself as the last.
        assertEquals(20, all.adapter.dataList.size());
        all.list.findViewById(R.id.fk_page_footer_nextpage).performClick();
        settle();
        assertEquals(30, all.adapter.dataList.size());
        assertTrue(all.list.getPage().isLastPage());

        OrderListFragment toPay = tab(activity, 1);
        // 26 orders are unpaid, but only the first page of 20 is loaded, and every row is checked
        // for status 1.
        assertEquals(20, toPay.adapter.dataList.size());
        for (int i = 0; i < toPay.adapter.dataList.size(); i++) {
            assertEquals(1, toPay.adapter.dataList.get(i).status);
        }
        OrderListFragment toReceive = tab(activity, 3);
        // Tab 3 holds only the shipped order 7003.
        assertEquals(1, toReceive.adapter.dataList.size());
        assertEquals("7003", toReceive.adapter.dataList.get(0).id);

        // an order opens its detail
        toReceive.list.getChildAt(0).performClick();
        assertEquals(OrderDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    OrderDetailActivity detail(String id) throws Exception {
        OrderDetailActivity activity = open(OrderDetailActivity.class, OrderDetailActivity.getLaunchIntent(app, id));
        return activity;
    }

    /** The texts of the buttons shown and in "more", priority order. */
    static List<String> buttons(OrderButtonGroup group) {
        // Collects the label text of each enabled item in buttonMap's iteration order. The
        // assertions compare that order as exact lists, whether the button sits in the group or in
        // the popup.
        List<String> out = new ArrayList<>();
        for (OrderButtonGroup.ButtonItem item : group.buttonMap.values()) {
            if (item.enabled) {
                out.add(group.getResources().getString(item.textResId));
            }
        }
        return out;
    }

    /** Taps the button (shown, or in the "more" popup) and confirms the dialog it opens. */
    void tapAndConfirm(OrderDetailActivity activity, int buttonId) throws Exception {
        View button = activity.buttonGroup.findViewById(buttonId);
        // The lookup order is: the group, then the popup right after it opens, then the popup
        // again once measured and laid out, in case its rows were not yet created.
        if (button == null) {
            activity.buttonGroup.findViewById(R.id.btn_more).performClick();
            button = activity.buttonGroup.moreList.findViewById(buttonId);
            if (button == null) {
                activity.buttonGroup.moreList.measure(0, 0);
                activity.buttonGroup.moreList.layout(0, 0, 400, 1000);
                button = activity.buttonGroup.moreList.findViewById(buttonId);
            }
        }
        button.performClick();
        // Every button tapped this way opens a ConfirmDialog; the latest dialog is the one just
        // shown.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.confirmButton.performClick();
        // settle() lets the action's request, and the reload after it, finish before the checks.
        settle();
    }

    @Test
    public void unpaidOrderCancelledThenDeleted() throws Exception {
        OrderDetailActivity activity = detail("7001");
        assertEquals("待付款", activity.statusText.getText().toString());
        assertEquals("￥359.00", activity.totalAmountText.getText().toString());
        assertEquals(List.of("去支付", "联系客服", "取消订单"), buttons(activity.buttonGroup));
        // Tapping 去支付 starts a screen, which payIntentClass reads from the next started intent.
        assertEquals(PayActivity.class, payIntentClass(activity));

        tapAndConfirm(activity, R.id.btn_cancel_order);
        // Cancelling sets status 0 on the server, and the screen then offers only 重新购买 and 删除订单.
        assertEquals(0, order("7001").status);
        assertEquals("已取消", activity.statusText.getText().toString());
        assertEquals(List.of("重新购买", "删除订单"), buttons(activity.buttonGroup));

        tapAndConfirm(activity, R.id.btn_delete_order);
        assertTrue(order("7001").deleted);
        // Deleting marks the stub order deleted and closes the detail.
        assertTrue(activity.isFinishing());
    }

    Class<?> payIntentClass(OrderDetailActivity activity) throws Exception {
        activity.buttonGroup.findViewById(R.id.btn_to_pay).performClick();
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shippedOrderReceivedThenOffersReview() throws Exception {
        OrderDetailActivity activity = detail("7003");
        assertEquals(List.of("确认收货", "联系客服", "查看物流", "再来一单"), buttons(activity.buttonGroup));

        tapAndConfirm(activity, R.id.btn_confirm_received);

        // Confirming receipt moves the order to status 4, shown as 待评价, which adds 去评价.
        assertEquals(4, order("7003").status);
        assertEquals("待评价", activity.statusText.getText().toString());
        assertTrue(buttons(activity.buttonGroup).contains("去评价"));
    }

    @Test
    public void paidOrderRefundAppliedThenCancelled() throws Exception {
        OrderDetailActivity activity = detail("7002");
        assertEquals(List.of("联系客服", "申请退款", "再来一单"), buttons(activity.buttonGroup));

        tapAndConfirm(activity, R.id.btn_apply_refund);
        // Applying for a refund sets serviceStatus 6, shown as 售后处理中, and swaps 申请退款 for 取消售后 and
        // 查看售后.
        assertEquals(6, order("7002").serviceStatus);
        assertEquals("售后处理中", activity.statusText.getText().toString());
        assertEquals(List.of("联系客服", "取消售后", "查看售后", "再来一单"), buttons(activity.buttonGroup));

        tapAndConfirm(activity, R.id.btn_cancel_aftersale);
        // Cancelling resets serviceStatus to 0 while orderBack stays true, so 查看售后 is still
        // offered next to 申请退款.
        assertEquals(0, order("7002").serviceStatus);
        // the order keeps order_back: its cancelled after-sale stays viewable (OrderButtonGroup)
        assertTrue(order("7002").orderBack);
        assertEquals(List.of("联系客服", "申请退款", "查看售后", "再来一单"), buttons(activity.buttonGroup));
    }

    @Test
    public void repeatOrderPutsTheGoodsInTheCart() throws Exception {
        OrderDetailActivity activity = detail("7004");
        // The cart is emptied first, so afterwards it holds exactly the order's goods.
        server.area(MainArea.class).cart(1).clear();

        activity.buttonGroup.findViewById(R.id.btn_more).performClick();
        // The popup is laid out at once here, because btn_repeat_order is expected only in the
        // popup for this order.
        activity.buttonGroup.moreList.measure(0, 0);
        activity.buttonGroup.moreList.layout(0, 0, 400, 1000);
        activity.buttonGroup.moreList.findViewById(R.id.btn_repeat_order).performClick();
        settle();

        assertEquals("商品已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.area(MainArea.class).cart(1).size());
        // The order's two units come back as one cart line with count 2.
        assertEquals(2, server.area(MainArea.class).cart(1).get(0).count);
    }

    @Test
    public void actionRefusedByServerKeepsTheOrder() throws Exception {
        OrderDetailActivity activity = detail("7003");
        // received meanwhile on another device
        order("7003").status = 4;

        tapAndConfirm(activity, R.id.btn_confirm_received);

        assertEquals("订单状态已改变，请刷新", ShadowToast.getTextOfLatestToast());
        assertEquals("待收货", ((TextView) activity.statusText).getText().toString());
    }

    @Test
    public void unknownOrderShowsLoadFailed() throws Exception {
        OrderDetailActivity activity = detail("9999");

        assertTrue(activity.isLoadFailedShown());
        // A failed load never builds the buttons, so even btn_to_pay is absent.
        assertNull(activity.buttonGroup.findViewById(R.id.btn_to_pay));
    }
}
