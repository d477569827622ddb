/*
 * Checks the links from the order detail into the after-sale and invoice screens. Buttons are
 * tapped wherever OrderButtonGroup placed them, either directly or inside its "more" popup. Each
 * start is checked by target class and by the "orderid" extra. The single test moves order 7004
 * through stages, changing server state by direct requests and then calling onRefresh so the
 * detail rebuilds its buttons and invoice row. The stages run in sequence: an after-sale is
 * applied for, viewed and cancelled, then an invoice is applied for, opened and issued.
 */
package com.dranefen.mall.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.ApplyAftersaleReq;
import com.dranefen.mall.http.bean.ApplyAftersaleRes;
import com.dranefen.mall.http.bean.ApplyInvoiceReq;
import com.dranefen.mall.http.bean.ApplyInvoiceRes;
import com.weldera.andfk.app.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.mall.app.dialog.ConfirmDialog;
import mallapi.AftersaleArea;

/**
 * Where the order detail opens the after-sale and invoice screens: its buttons (apply for an
 * after-sale, an invoice; see and cancel the after-sale) and its invoice row.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJoinTest extends OrderTestSupport {

    OrderDetailActivity open(String id) throws Exception {
        OrderDetailActivity activity = open(OrderDetailActivity.class, OrderDetailActivity.getLaunchIntent(app, id));
        return activity;
    }

    /** Taps the button, shown or in the "more" popup. */
    static void tap(OrderDetailActivity activity, int buttonId) {
        // Buttons that do not fit in the group live only in the popup, so a null here means the
        // button must be sought in moreList.
        View button = activity.buttonGroup.findViewById(buttonId);
        if (button == null) {
            activity.buttonGroup.findViewById(R.id.btn_more).performClick();
            // The popup list is measured and laid out by hand so that its item views exist to be
            // found.
            activity.buttonGroup.moreList.measure(0, 0);
            activity.buttonGroup.moreList.layout(0, 0, 400, 1000);
            button = activity.buttonGroup.moreList.findViewById(buttonId);
        }
        // Throws NullPointerException when the button is in neither place, which fails the test at
        // the tap.
        button.performClick();
    }

    static void assertOpened(OrderDetailActivity activity, Class<?> screen) {
        // getNextStartedActivity consumes the intent it returns, so each tap is checked once and
        // in order.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Both screens receive the order id under the key "orderid".
        assertEquals(activity.orderId, next.getStringExtra("orderid"));
    }

    @Test
    public void orderDetailOpensAftersaleAndInvoiceScreens() throws Exception {
        OrderDetailActivity activity = open("7004");
        tap(activity, R.id.btn_apply_aftersale);
        assertOpened(activity, AftersaleSelectActivity.class);
        tap(activity, R.id.btn_apply_invoice);
        assertOpened(activity, InvoiceApplyActivity.class);

        // with an after-sale open: see it, cancel it
        ApplyAftersaleReq req = new ApplyAftersaleReq(app);
        req.orderid = "7004";
        // _class 2 applies for one unit of the order's first goods line, identified by its stub
        // id.
        req._class = 2;
        req.order_goods = new String[]{order("7004").goods.get(0).id};
        req.number = new String[]{"1"};
        final ApplyAftersaleRes[] res = new ApplyAftersaleRes[1];
        HttpUtils.asyncRequest(req, r -> res[0] = (ApplyAftersaleRes) r);
        settle();
        assertTrue(res[0].getRetMsg(), res[0].isSuccess());
        // The detail still shows its old buttons until it is refreshed, and the after-sale buttons
        // appear only then.
        activity.onRefresh();
        settle();
        tap(activity, R.id.btn_see_aftersale);
        assertOpened(activity, AftersaleDetailActivity.class);
        tap(activity, R.id.btn_cancel_aftersale);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        settle();
        assertEquals("售后已取消", ShadowToast.getTextOfLatestToast());
        // The after-sale record kept under the order id moves to status 4 on cancel.
        assertEquals(4, server.area(AftersaleArea.class).aftersales.get("7004").status);

        // once invoiced, the invoice row opens the invoice
        ApplyInvoiceReq invoice = new ApplyInvoiceReq(app);
        invoice.orderid = "7004";
        invoice._class = 1;
        invoice.b_class = "0";
        invoice.b_name = "小明";
        invoice.n_class = "1";
        invoice.address = "xiaoming@example.com";
        final ApplyInvoiceRes[] applied = new ApplyInvoiceRes[1];
        HttpUtils.asyncRequest(invoice, r -> applied[0] = (ApplyInvoiceRes) r);
        settle();
        assertTrue(applied[0].getRetMsg(), applied[0].isSuccess());
        // Without this refresh the invoice row would not show the new application.
        activity.onRefresh();
        settle();
        assertEquals("开票中", activity.invoiceText.getText().toString());
        activity.findViewById(R.id.inc_invoice).performClick();
        assertOpened(activity, InvoiceDetailActivity.class);
        // Issuing happens on the stub server, so the row changes from 开票中 to 已开票 only after the
        // refresh that follows.
        server.area(AftersaleArea.class).issue("7004");
        activity.onRefresh();
        settle();
        assertEquals("已开票", activity.invoiceText.getText().toString());
    }
}
