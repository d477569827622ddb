/*
 * Drives the invoice list and detail screens against the stub server under Robolectric. The first
 * test applies for an invoice on order 7004 straight through HttpUtils and checks the 共N张 count on
 * each tab as it is selected. It then has the server issue the invoice, refreshes the issued tab
 * and follows a row into InvoiceDetailActivity. The second test opens the detail for an order
 * without an invoice and for an order the logged-in user may not see. Every asynchronous step is
 * followed by settle(), so responses reach the views before they are read.
 */
package com.dranefen.mall.activity.order;

import static com.dranefen.mall.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranefen.mall.http.bean.ApplyInvoiceReq;
import com.dranefen.mall.http.bean.ApplyInvoiceRes;
import com.weldera.andfk.app.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import mallapi.AftersaleArea;
import support.mall.app.ui.order.InvoiceListFragment;

/**
 * Invoices: the list tabs by state with their counts, an invoice's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends OrderTestSupport {

    /** A company's special VAT invoice on paper for order 7004, as the apply screen sends it. */
    void applied() throws Exception {
        // The request is built and sent directly rather than through the apply screen, so only the
        // server side of applying is exercised here.
        ApplyInvoiceReq req = new ApplyInvoiceReq(app);
        req.orderid = "7004";
        req.money = "518.0";
        req._class = 3;
        req.b_class = "1";
        req.b_name = "星河科技有限公司";
        req.b_number = "91110000123456789X";
        req.n_class = "1";
        req.address = "建国路 88 号 1 单元 101 100020";
        req.mob = "13800000001";
        req.uname = "小明";
        req.type = 1;
        // A one-element array lets the callback lambda store its result, since a local variable
        // captured by the lambda must be effectively final.
        final ApplyInvoiceRes[] res = new ApplyInvoiceRes[1];
        HttpUtils.asyncRequest(req, r -> res[0] = (ApplyInvoiceRes) r);
        // The callback only runs once settle() has processed the queued work; without it res[0]
        // would still be null on the next line.
        settle();
        // The server's message is the failure text, so a refused application shows why.
        assertTrue(res[0].getRetMsg(), res[0].isSuccess());
    }

    /**
     * Looks up the fragment by pager index and the row by adapter position. findViewByPosition
     * returns null when that row has not been laid out, so callers use it only on pages already
     * shown.
     */
    static View item(InvoiceListActivity activity, int page, int position) {
        InvoiceListFragment fragment = (InvoiceListFragment) activity.pagerAdapter.getItem(page);
        return fragment.list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listTabsCountTheirInvoicesAndOpenTheDetail() throws Exception {
        applied();
        InvoiceListActivity list = open(InvoiceListActivity.class, InvoiceListActivity.getLaunchIntent(app));
        // The count follows the selected tab, and tab 0 opens first, so it counts the one invoice
        // applied above.
        assertEquals("共1张", list.countText.getText().toString());
        assertTrue(texts(item(list, 0, 0)).containsAll(List.of("数码专营店", "开票中", "增值税专用发票", "￥518.00")));

        // the 已开票 tab, tapped by its title: nothing issued yet
        CommonNavigator navigator = (CommonNavigator) list.indicator.navigator;
        // Title views are indexed like the pager pages, so index 2 is the page the test later
        // reads with item(list, 2, 0).
        TextView issued = (TextView) navigator.titleViews.get(2);
        assertEquals("已开票", issued.getText().toString());
        // Clicking the title selects that page; the count switches to it, which shows 0 because
        // the invoice is still being issued.
        issued.performClick();
        settle();
        assertEquals("共0张", list.countText.getText().toString());

        // the store issues it; the tab refreshed shows it, 开票中 then has none
        server.area(AftersaleArea.class).issue("7004");
        ((InvoiceListFragment) list.pagerAdapter.getItem(2)).onRefresh();
        // That page had loaded before the server issued the invoice, so it is refreshed explicitly
        // before its count and row are checked.
        settle();
        assertEquals("共1张", list.countText.getText().toString());
        assertTrue(texts(item(list, 2, 0)).contains("已开票"));
        // Page 1 is the in-progress tab, and it now holds nothing. Returning to page 0 shows the
        // invoice is still counted there.
        list.viewPager.setCurrentItem(1);
        settle();
        assertEquals("共0张", list.countText.getText().toString());
        list.viewPager.setCurrentItem(0);
        settle();
        assertEquals("共1张", list.countText.getText().toString());

        // Tapping the issued row starts the detail screen, and the next line reads the intent it
        // started.
        item(list, 2, 0).performClick();
        InvoiceDetailActivity detail = open(InvoiceDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("7004", detail.orderId);
        List<String> texts = texts(detail.getWindow().getDecorView());
        // The texts of the whole window are collected, so the type, buyer, amount, goods count and
        // order status are all checked in one pass. The order's sn is read from the stub's own
        // record.
        assertTrue(texts.toString(), texts.containsAll(List.of("增值税专用发票", "明细", "公司", "星河科技有限公司", "￥518.00",
                "￥518.00", "2件商品", "待评价", order("7004").sn)));
        assertEquals(1, detail.goodsAdapter.getItemCount());
        // Only a non-empty time is required, since the exact format depends on when the invoice
        // was created.
        assertTrue(detail.createTimeText.getText().length() > 0);
    }

    @Test
    public void orderWithoutInvoiceShowsNoFields() throws Exception {
        // No invoice is applied in this test, so the detail has no invoice data and its type field
        // stays blank.
        InvoiceDetailActivity detail = open(InvoiceDetailActivity.class, InvoiceDetailActivity.getLaunchIntent(app, "7004"));
        assertEquals(null, detail.invoiceData);
        assertEquals("", detail.typeText.getText().toString());
        // an order of another user is refused
        InvoiceDetailActivity other = open(InvoiceDetailActivity.class, InvoiceDetailActivity.getLaunchIntent(app, "9999"));
        // Order 9999 does not belong to user 1, so the screen shows its load-failed state.
        assertTrue(other.isLoadFailedShown());
    }
}
