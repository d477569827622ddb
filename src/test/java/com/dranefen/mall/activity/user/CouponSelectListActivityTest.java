/*
 * Opens the coupon picker with an order's coupons and a second list marking which of them cannot
 * be used, then checks what the activity hands back. open builds two coupons with the coupon
 * helper and launches through getLaunchIntent; the tests click rows or the cancel button, then
 * read the result code and the coupon that getActivityResult decodes from the result intent.
 */
package com.dranefen.mall.activity.user;

import static com.dranefen.mall.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.dranefen.mall.StubApi;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.PresubmitOrderRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Choosing a coupon for an order (the order's usable and unusable coupons). */
@RunWith(RobolectricTestRunner.class)
public class CouponSelectListActivityTest extends StubApi {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a coupon with only the fields the list shows; the fixed dates give the "2026-01-01 -
     * 2099-12-31" text asserted in the tests.
     */
    static PresubmitOrderRes.Data.List.Coupo coupon(String id, String name, double value, String condition) {
        PresubmitOrderRes.Data.List.Coupo c = new PresubmitOrderRes.Data.List.Coupo();
        c.id = id;
        c.cname = name;
        c.cvalue = value;
        c.rcondition = condition;
        c.stime = "2026-01-01";
        c.etime = "2099-12-31";
        return c;
    }

    CouponSelectListActivity open() {
        ArrayList<PresubmitOrderRes.Data.List.Coupo> all = new ArrayList<>(List.of(
                coupon("11", "新人满减券", 20, "满199可用"), coupon("12", "数码店铺券", 50, "满999可用")));
        // The disabled list holds the same object as all.get(1), so coupon "12" is listed but
        // marked unusable while "11" stays selectable.
        ArrayList<PresubmitOrderRes.Data.List.Coupo> disabled = new ArrayList<>(List.of(all.get(1)));
        return start(CouponSelectListActivity.class, CouponSelectListActivity.getLaunchIntent(context, all, disabled));
    }

    @Test
    public void aUsableCouponIsHandedBackToTheOrder() throws Exception {
        CouponSelectListActivity activity = open();
        // Two coupons at four texts each give the eight texts compared; the subList leaves out
        // anything shown after them.
        assertEquals(List.of("¥20.00", "新人满减券", "满199可用", "2026-01-01 - 2099-12-31",
                "¥50.00", "数码店铺券", "满999可用", "2026-01-01 - 2099-12-31"),
                shown(activity.listView).subList(0, 8));

        activity.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("11", CouponSelectListActivity.getActivityResult(shadowOf(activity).getResultIntent()).id);
    }

    @Test
    public void anUnusableCouponCannotBeChosenAndNoCouponClearsTheChoice() throws Exception {
        CouponSelectListActivity activity = open();
        // The returned texts are not checked; the call comes before the view holders are read, in
        // the same order as in the test above.
        shown(activity.listView);
        assertFalse(activity.listView.findViewHolderForAdapterPosition(1).itemView.isEnabled());
        activity.listView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(activity.isFinishing());

        // Cancelling still returns RESULT_OK, but the result carries no coupon, so the caller
        // learns that none is chosen.
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(CouponSelectListActivity.getActivityResult(shadowOf(activity).getResultIntent()));
    }
}
