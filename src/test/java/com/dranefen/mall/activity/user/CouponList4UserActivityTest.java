/*
 * Drives the user's coupon screen against the test server behind StubApi: each test logs in,
 * starts the activity from its launch intent and calls settle before reading any view. The first
 * test walks the three tabs by moving the ViewPager, reads each tab's CouponListFragment from the
 * pager adapter, and then checks where the coupon-center text leads; the second test clears the
 * server sessions so the list load fails.
 */
package com.dranefen.mall.activity.user;

import static com.dranefen.mall.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dranefen.mall.Screens;
import com.dranefen.mall.StubApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mall.app.ui.activity.user.CouponListFragment;

/** The user's coupons by status (unused, used, expired). */
@RunWith(RobolectricTestRunner.class)
public class CouponList4UserActivityTest extends StubApi {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachTabShowsTheCouponsOfItsStatus() throws Exception {
        login("13800000001", "abc123");
        CouponList4UserActivity activity = start(CouponList4UserActivity.class, CouponList4UserActivity.getLaunchIntent(context));
        settle();
        // The indicator may show more texts than these, so only that the three tab titles are
        // among them is checked.
        assertTrue(shown(activity.indicator).containsAll(List.of("未使用", "已使用", "已过期")));
        CouponListFragment unused = (CouponListFragment) activity.pagerAdapter.getItem(0);
        // Each coupon row shows four texts in this order: value, name, condition, then the start
        // and end dates joined by " - ".
        assertEquals(List.of("¥20.00", "新人满减券", "满199可用", "2026-01-01 - 2099-12-31"), shown(unused.listView));
        assertTrue(unused.listView.getChildAt(0).isEnabled());

        activity.viewPager.setCurrentItem(1);
        settle();
        CouponListFragment used = (CouponListFragment) activity.pagerAdapter.getItem(1);
        // Index 1 is the coupon name, following the four-text row order checked on the unused tab.
        assertEquals("数码店铺券", shown(used.listView).get(1));
        // Rows under the used tab are disabled, unlike the first unused row above.
        assertFalse(used.listView.getChildAt(0).isEnabled());

        activity.viewPager.setCurrentItem(2);
        settle();
        CouponListFragment expired = (CouponListFragment) activity.pagerAdapter.getItem(2);
        assertEquals(List.of("¥30.00", "双十一券", "满299可用", "2025-11-01 - 2025-11-11"), shown(expired.listView));

        // the coupon center
        Screens.tap(activity, "领券中心");
        assertEquals("com.dranefen.mall.activity.sale.CouponList4PlatformActivity",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLostLoginLeavesTheListEmptyAndSaysWhy() throws Exception {
        login("13800000001", "abc123");
        // Clearing the sessions after login makes the list request fail as a lost login, which the
        // empty adapter and the toast then show.
        server.sessions.clear();
        CouponList4UserActivity activity = start(CouponList4UserActivity.class, CouponList4UserActivity.getLaunchIntent(context));
        settle();
        CouponListFragment unused = (CouponListFragment) activity.pagerAdapter.getItem(0);
        assertEquals(0, unused.adapter.getItemCount());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
