/*
 * Drives the points mall screens against the test server. A logged-in user opens the mall, taps a
 * product to reach its exchange page, optionally swaps the delivery address through the address
 * list's result, and exchanges. Each outcome is checked twice: on screen (the points label,
 * toasts, the page finishing) and in the server's own user record, so an exchange only passes if
 * the server's points really changed. The helpers must run in order: login, then start, then
 * settle, then lay out the list before any row is tapped.
 */
package com.dranefen.mall.activity.sale;

import static com.dranefen.mall.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranefen.mall.StubApi;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.AddrListActivity;
import com.dranefen.mall.http.bean.QueryAddrListRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mallapi.MallApiServer;

/** The points mall: the user's points, the points products, exchange for an address. */
@RunWith(RobolectricTestRunner.class)
public class PtsMallActivityTest extends StubApi {

    /**
     * Logs in before starting the mall so its points request carries the session. The list is then
     * measured and laid out at 1080x1920 because a RecyclerView binds no view holders until it has
     * a size, and openProduct's findViewHolderForAdapterPosition would otherwise return null.
     */
    PtsMallActivity openMall(String mob, String pwd) throws Exception {
        login(mob, pwd);
        PtsMallActivity mall = start(PtsMallActivity.class);
        settle();
        mall.productList.measure(1080, 1920);
        mall.productList.layout(0, 0, 1080, 1920);
        return mall;
    }

    /** Taps the mall's product and opens the exchange page it starts. */
    PtsProductActivity openProduct(PtsMallActivity mall, int position) throws Exception {
        // In these tests position 0 is the 500-point product, position 1 the 2000-point one and
        // position 2 the one with none left.
        mall.productList.findViewHolderForAdapterPosition(position).itemView.performClick();
        PtsProductActivity page = next(mall, PtsProductActivity.class);
        settle();
        return page;
    }

    /**
     * Reads the server's stored user rather than the screen, so the asserts check what the
     * exchange actually recorded; it returns null for an unknown id.
     */
    MallApiServer.User user(int id) {
        for (MallApiServer.User u : server.users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    @Test
    public void exchangeProductForPointsToAPickedAddress() throws Exception {
        PtsMallActivity mall = openMall("13800000001", "abc123");
        // User 1 starts with 1200 points, so the 500-point exchange below leaves 1200 - 500 = 700.
        assertEquals("1200", mall.pointsView.getText().toString());
        List<String> shown = texts(mall.productList);
        assertTrue(shown.toString(), shown.contains("静音蓝牙耳机"));
        assertTrue(shown.contains("500积分"));

        PtsProductActivity page = openProduct(mall, 0);
        List<String> detail = texts(page.productList);
        assertTrue(detail.toString(), detail.contains("500积分"));
        // the default address first
        assertEquals("建国路 88 号 1 单元 101", page.productAdapter.address.address);

        // the address row opens the address list to pick one; it hands the pick back as it does
        page.productList.measure(1080, 1920);
        // Position 0 of the page's list is the product and position 1 the address row, so this
        // list is laid out like the mall's before the row is tapped.
        page.productList.layout(0, 0, 1080, 1920);
        page.productList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AddrListActivity.class.getName(), pick.getComponent().getClassName());
        QueryAddrListRes.Data.List other = null;
        // Takes a non-default entry from the addresses the page loaded; if there were several, the
        // last non-default one would win.
        for (QueryAddrListRes.Data.List a : page.addrListRes.data.list) {
            if (!a.mr) {
                other = a;
            }
        }
        // Hands the pick back as the address list would, under the "data" extra, answering the
        // very intent the page started for its result.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", other));
        assertEquals("人民路 12 号", page.productAdapter.address.address);

        page.findViewById(R.id.btn_exchange).performClick();
        settle();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // The server's record confirms that the points were deducted, independent of the toast.
        assertEquals(700, user(1).goal);
        // the mall shows the points left
        settle();
        assertEquals("700", mall.pointsView.getText().toString());
    }

    @Test
    public void notEnoughPointsOrNoAddressIsRefused() throws Exception {
        PtsMallActivity mall = openMall("13800000001", "abc123");
        // 2000 points needed, 1200 held: the server refuses
        PtsProductActivity page = openProduct(mall, 1);
        // 1200 is less than 2000, so the page stays open and the stored points are unchanged.
        page.findViewById(R.id.btn_exchange).performClick();
        settle();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals(1200, user(1).goal);

        // none left: the exchange button stays off
        PtsProductActivity soldOut = openProduct(mall, 2);
        // The button is already disabled when the page loads, so no tap is needed to prove the
        // refusal.
        assertFalse(soldOut.exchangeButton.isEnabled());
    }

    @Test
    public void noAddressAsksForOne() throws Exception {
        // User 2 holds 0 points and has no address, so the page starts with a null address.
        PtsMallActivity mall = openMall("13800000002", "qwe456");
        assertEquals("0", mall.pointsView.getText().toString());
        PtsProductActivity page = openProduct(mall, 0);
        assertNull(page.productAdapter.address);
        page.findViewById(R.id.btn_exchange).performClick();
        settle();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast, with no progress indicator left showing.
        assertFalse(page.isProgressingShown());
    }
}
