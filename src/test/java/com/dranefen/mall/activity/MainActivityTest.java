/*
 * Robolectric tests that drive MainActivity against the StubApi server and read what its screens
 * show. Each test first sets up server or account state: a login, a removed or restored route, or
 * an extra edition entry. It then launches the activity and checks the tabs, the cart badge, the
 * coupon or version dialog, or the back-twice exit. The helpers launch and tab both call settle
 * after acting, so stubbed responses have arrived before any assertion reads the views.
 */
package com.dranefen.mall.activity;

import static com.dranefen.mall.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.mall.core.dialog.CouponDialog;
import app.mall.core.dialog.VersionDialog;
import app.mall.core.ui.HomeFragment;

import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.StubApi;
import com.google.gson.JsonObject;
import com.weldera.andfk.app.eventbus.EventBusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mallapi.AppArea;

/** The main screen's tabs, the cart badge, the platform coupons, back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StubApi {

    /**
     * Settles right after starting, so the first requests have answered and any startup dialog is
     * up before the test looks; route or edition changes must be made before this call.
     */
    MainActivity launch() throws Exception {
        MainActivity activity = start(MainActivity.class);
        settle();
        return activity;
    }

    /**
     * Clicks the bottom tab with the given view id, settles, then reads the texts of whatever
     * currentFragment now is, so the result reflects the newly selected page rather than the one
     * shown before the click.
     */
    List<String> tab(MainActivity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
        return texts(activity.currentFragment.getView());
    }

    @Test
    public void eachTabShowsWhatTheServerHolds() throws Exception {
        // Logging in before launch makes the activity start as a signed-in user, which is what the
        // badge count and the absent coupon popup below depend on.
        login("13800000001", "abc123");
        MainActivity activity = launch();

        HomeFragment home = (HomeFragment) activity.currentFragment;
        assertEquals(2, home.bannerPager.getAdapter().getCount());
        List<String> texts = texts(home.getView());
        assertTrue(texts.toString(), texts.containsAll(List.of("手机数码", "家用电器", "积分商城",
                "数码推荐", "星河手机 X1", "¥1899.00", "静音蓝牙耳机", "居家好物", "智能电饭煲 3L")));
        // the cart holds 1 + 2 pieces
        assertEquals("3", ((android.widget.TextView) activity.findViewById(R.id.item4).findViewById(R.id.badge)).getText());

        texts = tab(activity, R.id.item2);
        assertTrue(texts.toString(), texts.containsAll(List.of("数码", "家电", "手机", "智能手机", "老人机", "耳机", "蓝牙耳机")));
        texts = tab(activity, R.id.item3);
        // Unlike the containsAll checks, this compares the first five texts in order, so each
        // number must come directly before its product name.
        assertEquals(List.of("1", "静音蓝牙耳机", "¥259.00", "2", "星河手机 X1"), texts.subList(0, 5));
        texts = tab(activity, R.id.item4);
        // The total follows the badge's 1 + 2 pieces: 1 × 1899.00 + 2 × 259.00 = 2417.00.
        assertTrue(texts.toString(), texts.containsAll(List.of("自营旗舰店", "星河手机 X1", "数码专营店", "静音蓝牙耳机", "合计：¥2417.00")));
        texts = tab(activity, R.id.item5);
        assertTrue(texts.toString(), texts.containsAll(List.of("小明", "13800000001", "积分 1200", "余额 88.50")));
        // logged in: no platform coupon popup
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loggedOutTheCouponsPopUpAndTheBadgeStaysHidden() throws Exception {
        MainActivity activity = launch();

        // The cast fails with ClassCastException if the latest dialog is any other kind, so it
        // also checks that the popup is the coupon dialog.
        CouponDialog dialog = (CouponDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(2, dialog.adapter.getItemCount());
        assertEquals("新人满减券", dialog.adapter.dataList.get(0).cname);
        assertEquals("数码专营店", dialog.adapter.dataList.get(1).sname);
        assertEquals(View.GONE, activity.findViewById(R.id.item4).findViewById(R.id.badge).getVisibility());
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        // the user tab offers the login
        assertTrue(tab(activity, R.id.item5).contains("登录/注册"));
    }

    @Test
    public void aFailedHomeLoadOffersReload() throws Exception {
        // Removing the route under its path-and-action key makes the home request fail; the
        // returned Route is kept so the same handler can be put back below.
        mallapi.Route tuijian = server.routes.remove("/api.php index/indexCat");
        MainActivity activity = launch();
        HomeFragment home = (HomeFragment) activity.currentFragment;
        assertTrue(home.isLoadFailedShown());

        // The route is restored before the reload click, so the repeated request succeeds and the
        // failed view can go away.
        server.routes.put("/api.php index/indexCat", tuijian);
        home.loadFailedView.findViewById(R.id.fk_reload).performClick();
        settle();
        assertFalse(home.isLoadFailedShown());
        assertTrue(texts(home.getView()).contains("数码推荐"));
    }

    @Test
    public void aNewerVersionOffersTheUpdateInsteadOfTheCoupons() throws Exception {
        // The edition entry is appended to the server's AppArea data before launch, so the startup
        // version check finds it; the test only requires that the latest dialog is a
        // VersionDialog.
        JsonObject edition = new JsonObject();
        edition.addProperty("type", "apk");
        edition.addProperty("newid", 2);
        edition.addProperty("edition", "1.1.0");
        edition.addProperty("title", "新版本");
        edition.addProperty("remark", "修复问题");
        edition.addProperty("url", "/download/mall-1.1.0.apk");
        edition.addProperty("force2", 0);
        server(AppArea.class).editions.getAsJsonArray().add(edition);

        launch();

        assertTrue(ShadowDialog.getLatestDialog() instanceof VersionDialog);
    }

    @Test
    public void badgeFollowsTheCartEventsAndTheLogout() throws Exception {
        login("13800000001", "abc123");
        MainActivity activity = launch();
        View badge = activity.findViewById(R.id.item4).findViewById(R.id.badge);
        assertEquals(3, App.getApp(activity).cartCount);

        // The logout goes through the UserManager singleton rather than the UI; settle lets the
        // activity react before the badge and cartCount are read.
        support.app.mall.account.UserManager.getInstance().logout();
        settle();
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, App.getApp(activity).cartCount);
        // logged out, a cart change queries nothing and leaves the badge
        EventBusUtils.post(2012);
        settle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity activity = launch();

        // The first press only shows the toast and leaves the activity running; the second press
        // follows with no clock advanced in between, and that finishes it.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    <T extends mallapi.Area> T server(Class<T> type) {
        // Returns the stub server's area of the given type; tests edit its data in place to change
        // what later requests answer.
        return server.area(type);
    }
}
