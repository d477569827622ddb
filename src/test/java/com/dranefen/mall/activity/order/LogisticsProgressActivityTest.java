/*
 * Opens the logistics screen for orders in the stub's fixtures and checks the courier line, the
 * waybill line and the trace rows. Covers a known courier code shown by its name, an unknown code
 * shown as given, an order with no waybill that shows the empty message, and an unknown order that
 * fails to load. The RecyclerView is measured and laid out by hand because Robolectric does not
 * lay it out, and without that it has no children to read.
 */
package com.dranefen.mall.activity.order;

import static com.dranefen.mall.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dranefen.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The logistics of a shipped order, newest step first, the courier's code shown by name.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsProgressActivityTest extends OrderTestSupport {

    /**
     * Keeps the tests short; the inherited open creates the activity from the launch intent.
     */
    LogisticsProgressActivity open(String orderId) throws Exception {
        return open(LogisticsProgressActivity.class, LogisticsProgressActivity.getLaunchIntent(app, orderId));
    }

    @Test
    public void shippedOrderShowsTimelineWithCompanyName() throws Exception {
        LogisticsProgressActivity activity = open("7003");

        assertEquals("快递公司  圆通速递", activity.companyText.getText().toString());
        assertEquals("物流单号  YT9876543210", activity.numberText.getText().toString());
        // measure(0, 0) passes UNSPECIFIED, and the 4000-pixel-tall layout gives room for all four
        // steps to be bound as children.
        activity.logisticsList.measure(0, 0);
        activity.logisticsList.layout(0, 0, 1080, 4000);
        assertEquals(4, activity.logisticsList.getChildCount());
        // Children follow adapter order, so child 0 is the newest step and child 3, the pickup, is
        // the oldest.
        List<String> first = texts(activity.logisticsList.getChildAt(0));
        assertTrue(first.get(0), first.get(0).contains("正在派送"));
        assertTrue(texts(activity.logisticsList.getChildAt(3)).get(0).contains("揽收"));
    }

    @Test
    public void unknownCourierCodeShownAsItIs() throws Exception {
        // The stub order is changed before the screen opens, so the server answers with a code the
        // screen has no name for.
        order("7003").codename = "debang";

        LogisticsProgressActivity activity = open("7003");

        assertEquals("快递公司  debang", activity.companyText.getText().toString());
    }

    @Test
    public void orderWithoutTraceShowsEmptyMessage() throws Exception {
        // paid, not shipped: no waybill
        LogisticsProgressActivity activity = open("7002");

        // The empty view is created only when the trace is empty, hence the null check before its
        // visibility.
        assertTrue(activity.emptyView != null && activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("查不到物流信息", ((TextView) activity.emptyView.findViewById(R.id.empty_msg)).getText().toString());
    }

    @Test
    public void unknownOrderShowsLoadFailed() throws Exception {
        LogisticsProgressActivity activity = open("9999");

        assertTrue(activity.isLoadFailedShown());
        // For a failed load the empty view is never created, so it stays null.
        assertFalse(activity.emptyView != null);
    }
}
