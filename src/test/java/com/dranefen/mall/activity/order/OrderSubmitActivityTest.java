/*
 * Tests order submission: the screen loads the chosen cart lines and shows one row per store plus
 * the total to pay. The total is recomputed when the address or a store's coupon changes.
 * Submitting creates the orders on the stub server, empties the cart and starts PayActivity with
 * the pay number. The address and coupon screens are stood in for by answering their
 * started-for-result intents with the "data" extra. New orders are found by their non-empty
 * payCode. Also covered are a single product bought directly, a coupon taken back, no address, and
 * a cart emptied between opening and submitting.
 */
package com.dranefen.mall.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dranefen.mall.R;
import com.dranefen.mall.Screens;
import com.dranefen.mall.activity.user.CouponSelectListActivity;
import com.dranefen.mall.http.bean.AddCartItemRes;
import com.dranefen.mall.http.bean.PresubmitOrderRes;
import com.dranefen.mall.http.bean.QueryAddrListRes;
import com.weldera.andfk.app.http.HttpListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lib.mall.app.order.PurchaseManager;
import mallapi.MainArea;
import mallapi.OrderArea;

/**
 * An order submitted from the cart (address and coupon chosen, amounts recomputed) and from
 * a bought product, on to PayActivity. The address and coupon screens come later; their result is
 * handed back here as they hand it (extra "data").
 * <p>
 * Kept in src/test/held until the screens these need compile (OrderButtonGroup and the detail open
 * the after-sale and invoice screens, the submit opens the address and coupon screens); then it
 * moves to src/test/java. It passed with those screens present.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSubmitActivityTest extends OrderTestSupport {

    OrderSubmitActivity open(String... cartIds) throws Exception {
        OrderSubmitActivity activity = open(OrderSubmitActivity.class, OrderSubmitActivity.getLaunchIntent(app, cartIds));
        return activity;
    }

    /**
     * Returns the cart line id of the user's item for the product as a string, or null when the
     * product is not in that cart.
     */
    String cartId(int user, String productId) {
        for (MainArea.CartItem item : server.area(MainArea.class).cart(user)) {
            if (item.lopro_id.equals(productId)) {
                return String.valueOf(item.id);
            }
        }
        return null;
    }

    /**
     * Keeps stub orders whose payCode is non-empty, in list order. The tests count on each order
     * created by a submit carrying one and on the fixtures' orders having none.
     */
    List<OrderArea.Order> unpaid() {
        List<OrderArea.Order> list = new ArrayList<>();
        for (OrderArea.Order o : orders.orders) {
            if (!o.payCode.isEmpty()) {
                list.add(o);
            }
        }
        return list;
    }

    void chooseAddress(OrderSubmitActivity activity, String id) throws Exception {
        activity.findViewById(R.id.lyt_addr).performClick();
        // The address row starts a screen for result. Its intent is answered at once with an
        // address holding only the id, and the screen shows the full address afterwards.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        QueryAddrListRes.Data.List addr = new QueryAddrListRes.Data.List();
        addr.id = id;
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", addr));
        settle();
    }

    /** Taps the store's coupon row; the coupon screen hands back the one named (null: none). */
    @SuppressWarnings("unchecked")
    void chooseCoupon(OrderSubmitActivity activity, int row, String couponId) throws Exception {
        activity.listGroup.getChildAt(row).findViewById(R.id.lyt_coupon).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        PresubmitOrderRes.Data.List.Coupo chosen = null;
        // The coupons offered for that store arrive in the "data_list" extra. With a null couponId
        // nothing matches, and an Intent without "data" reports that no coupon was chosen.
        for (PresubmitOrderRes.Data.List.Coupo c : (ArrayList<PresubmitOrderRes.Data.List.Coupo>) started.intent.getSerializableExtra("data_list")) {
            if (c.id.equals(couponId)) {
                chosen = c;
            }
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                chosen == null ? new Intent() : new Intent().putExtra("data", chosen));
        settle();
    }

    @Test
    public void cartItemsWithAddressAndCouponSubmittedThenPay() throws Exception {
        String phone = cartId(1, "101"), buds = cartId(1, "102");
        OrderSubmitActivity activity = open(phone, buds);

        assertEquals("建国路 88 号 1 单元 101", activity.addressText.getText().toString());
        assertEquals(2, activity.listGroup.getChildCount());
        // 1899 + postage 10, 2 x 259 free of postage
        assertEquals("￥2427.00", activity.payAmountText.getText().toString());

        chooseAddress(activity, "32");
        assertEquals("人民路 12 号", activity.addressText.getText().toString());
        assertEquals("公司", activity.addressTagText.getText().toString());
        // the far address adds 15 to the first store's postage
        assertEquals("￥2442.00", activity.payAmountText.getText().toString());

        chooseCoupon(activity, 0, "501");
        // Coupon 501 takes 20 off, so 2442 − 20 = 2422.00.
        assertEquals("￥2422.00", activity.payAmountText.getText().toString());

        activity.submitButton.performClick();
        settle();

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        List<OrderArea.Order> created = unpaid();
        assertEquals(2, created.size());
        // The pay number handed to PayActivity equals the payCode of the first created order.
        assertEquals(pay.getStringExtra("pay_no"), created.get(0).payCode);
        // First store: 1899 + 10 + 15 − 20 = 1904. The second store keeps 518, and together they
        // make the 2422 shown.
        assertEquals(1904.00, created.get(0).actmoney(), 0.001);
        assertEquals(518.00, created.get(1).actmoney(), 0.001);
        assertTrue(server.area(MainArea.class).cart(1).isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boughtProductSubmitted() throws Exception {
        final AddCartItemRes[] bought = new AddCartItemRes[1];
        // buy puts two units of product 103 in the cart and answers with the cart line id that the
        // submit screen is opened with.
        PurchaseManager.getInstance().buy(app, "103", 2, (HttpListener<AddCartItemRes>) res -> bought[0] = res);
        settle();
        OrderSubmitActivity activity = open(bought[0].data.user_cart_id);

        assertEquals(1, activity.listGroup.getChildCount());
        assertEquals("￥708.00", activity.payAmountText.getText().toString());
        activity.submitButton.performClick();
        settle();

        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, unpaid().size());
        assertEquals(2, unpaid().get(0).goods.get(0).number);
    }

    @Test
    public void couponTakenBackRestoresTheAmount() throws Exception {
        OrderSubmitActivity activity = open(cartId(1, "101"));
        activity.listGroup.getChildAt(0).findViewById(R.id.lyt_coupon).performClick();
        // The coupon screen is started from the captured intent to check the validity range it
        // shows. The next chooseCoupon taps the row again and answers a new intent.
        CouponSelectListActivity select = start(CouponSelectListActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent);
        assertTrue(Screens.shown(select.listView).contains("2026-01-01 - 2099-12-31"));
        chooseCoupon(activity, 0, "501");
        // 1909 − 20 = 1889.00 with the coupon, and 1909.00 again once no coupon is handed back.
        assertEquals("￥1889.00", activity.payAmountText.getText().toString());

        chooseCoupon(activity, 0, null);

        assertEquals("￥1909.00", activity.payAmountText.getText().toString());
    }

    @Test
    public void noAddressKeepsSubmitOff() throws Exception {
        orders.addresses.clear();
        OrderSubmitActivity activity = open(cartId(1, "101"));

        // Without an address the store row still loads, but submit stays disabled.
        assertEquals(1, activity.listGroup.getChildCount());
        assertFalse(activity.submitButton.isEnabled());
    }

    @Test
    public void cartChangedMeanwhileIsRefused() throws Exception {
        String phone = cartId(1, "101");
        OrderSubmitActivity activity = open(phone);
        // The cart is emptied after the screen loaded it, so the server refuses the submit. The
        // screen stays open and no order is created.
        server.area(MainArea.class).cart(1).clear();

        activity.submitButton.performClick();
        settle();

        assertEquals("购物车商品已失效，请刷新", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity);
        assertFalse(activity.isFinishing());
        assertTrue(unpaid().isEmpty());
    }
}
