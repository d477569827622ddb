/*
 * Tests the platform coupon list while logged in. Coupons are claimed from a row's receive button
 * and exchanged through a dialog by code and password, and each result is checked both on screen
 * and in the coupons the server stores. setUp logs in before each test, open starts the activity
 * and settles, receiveButton lays the list out so that rows exist, and exchange drives the dialog
 * from opening to confirm. myCoupons reads the server's asset area directly, not through the app.
 * A last test follows the home menu tiles to the screens they start.
 */
package com.dranefen.mall.activity.sale;

import static com.dranefen.mall.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.mall.ui.page.sale.CouponDialog;

import com.dranefen.mall.Screens;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.MainActivity;
import com.dranefen.mall.activity.act.ActActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mallapi.AssetsArea;

/** The platform coupons: list, claim one by id, exchange one by code; the home menu opening the promotions. */
@RunWith(RobolectricTestRunner.class)
public class CouponList4PlatformActivityTest extends StubApi {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every claim and exchange below is made with a session.
        login("13800000001", "abc123");
    }

    CouponList4PlatformActivity open() throws Exception {
        CouponList4PlatformActivity activity = start(CouponList4PlatformActivity.class);
        settle();
        return activity;
    }

    List<String> myCoupons() {
        List<String> ids = new ArrayList<>();
        // Reads the stored coupons straight from the server's asset area, independent of what the
        // screen shows, and collects their ids as strings.
        for (JsonObject c : server.area(AssetsArea.class).coupons(1)) {
            ids.add(c.get("id").getAsString());
        }
        return ids;
    }

    View receiveButton(CouponList4PlatformActivity activity, int position) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows; without a
        // layout, findViewHolderForAdapterPosition returns null.
        activity.couponList.measure(1080, 1920);
        activity.couponList.layout(0, 0, 1080, 1920);
        // Called again after each change, so the button returned reflects the row as it was
        // rebound.
        return activity.couponList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_receive);
    }

    CouponDialog exchange(CouponList4PlatformActivity activity, String code, String passwd) throws Exception {
        // The entry is found by its text anywhere in the window's decor view.
        Screens.withText(activity.getWindow().getDecorView(), "兑换优惠券").performClick();
        CouponDialog dialog = activity.exchangeDialog;
        // The activity keeps the dialog it showed, so the test reads the dialog's fields and its
        // showing state from there.
        assertTrue(dialog.isShowing());
        dialog.codeEdit.setText(code);
        dialog.passwdEdit.setText(passwd);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Callers check the toast and the dialog only after this settle, that is, after the
        // confirm has been handled.
        settle();
        return dialog;
    }

    @Test
    public void claimByIdAndExchangeByCode() throws Exception {
        CouponList4PlatformActivity activity = open();
        List<String> shown = texts(activity.couponList);
        // The shown texts are the assertion message, so a failure prints what the list displayed.
        assertTrue(shown.toString(), shown.contains("新人满减券"));
        assertTrue(shown.contains("数码店铺券"));
        assertTrue(shown.contains("满199可用"));

        View button = receiveButton(activity, 0);
        button.performClick();
        settle();
        // After a successful claim, the row is rebound as claimed, with new text and a disabled
        // button, and the server holds coupon id 1.
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", ((TextView) receiveButton(activity, 0)).getText().toString());
        assertFalse(receiveButton(activity, 0).isEnabled());
        assertTrue(myCoupons().contains("1"));

        CouponDialog dialog = exchange(activity, "DF8888", "123456");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // A successful exchange closes the dialog and adds coupon 21 on the server.
        assertFalse(dialog.isShowing());
        assertTrue(myCoupons().contains("21"));
    }

    @Test
    public void theServerRefusesASecondClaimAndAWrongOrUsedCode() throws Exception {
        CouponList4PlatformActivity activity = open();
        // Claims the second coupon once; the refresh below shows it as offered again.
        receiveButton(activity, 1).performClick();
        settle();
        // the list comes again (pull to refresh): the coupon offered again, the server says no
        activity.onRefresh();
        settle();
        // The repeated claim reaches the server, which refuses it, and the button keeps its claim
        // text.
        receiveButton(activity, 1).performClick();
        settle();
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals("立即领取", ((TextView) receiveButton(activity, 1)).getText().toString());

        int before = myCoupons().size();
        // A wrong password, an unknown code and an empty code all leave the server's count
        // unchanged; the dialog stays open after a refusal, and the empty code gets its own
        // message.
        CouponDialog dialog = exchange(activity, "DF8888", "000000");
        assertEquals("优惠券号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        exchange(activity, "NOPE", "123456");
        assertEquals("优惠券号或密码错误", ShadowToast.getTextOfLatestToast());
        exchange(activity, "", "");
        assertEquals("请输入优惠券号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, myCoupons().size());

        // The valid code is exchanged once and refused the second time, so the count rises by
        // exactly one.
        exchange(activity, "DF8888", "123456");
        exchange(activity, "DF8888", "123456");
        assertEquals("该优惠券已被兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, myCoupons().size());
    }
    @Test
    public void theHomeMenuOpensCouponsPointsAndDeals() throws Exception {
        MainActivity main = start(MainActivity.class);
        settle();
        View root = main.findViewById(R.id.menu_layout);
        // Each pair holds a tile's text and the class name of the activity that tapping the tile
        // must start.
        String[][] tiles = {{"领券中心", CouponList4PlatformActivity.class.getName()},
                {"积分商城", PtsMallActivity.class.getName()}, {"天天特价", ActActivity.class.getName()}};
        for (String[] tile : tiles) {
            View v = Screens.withText(root, tile[0]);
            // The text view may not take taps itself, so the loop climbs to the nearest ancestor
            // that has a click listener before tapping.
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            v.performClick();
            // Each tap is expected to start the activity named in the tile's second entry.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(tile[1], started.getComponent().getClassName());
        }
    }
}
