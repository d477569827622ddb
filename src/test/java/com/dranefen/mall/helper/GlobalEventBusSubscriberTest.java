/*
 * Tests that a reply reporting the login as taken elsewhere or expired leads to one confirm dialog
 * on MainActivity. Confirming that dialog must clear the logged-in user and BaseReq.token, then
 * start LoginActivity with goto_main set. The start, settle and login helpers are inherited from
 * StubApi. freshBus resets the default EventBus before each test. loginOnAnotherPhone and
 * confirmLogsOutAndOpensLogin supply the second login and the shared confirm-and-check step.
 */
package com.dranefen.mall.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dranefen.mall.R;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.activity.MainActivity;
import com.dranefen.mall.activity.login.LoginActivity;
import com.dranefen.mall.http.bean.LoginReq;
import com.dranefen.mall.http.bean.LoginRes;
import com.weldera.andfk.app.http.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lib.mall.app.dialog.ConfirmDialog;
import mall.core.app.http.BaseReq;
import support.app.mall.account.UserManager;

/**
 * A reply saying the login was taken elsewhere or expired shows the dialog on the
 * screen in front; closing it logs out and opens login.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalEventBusSubscriberTest extends StubApi {
    MainActivity main;

    @Before
    public void freshBus() throws Exception {
        // screens other test classes left open keep their subscribers on the default bus
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The account logged in on another phone. */
    void loginOnAnotherPhone() {
        // A second login for the same account, made straight through HttpUtils; the assertion
        // passes the reply message so a failed login shows why.
        LoginReq req = new LoginReq(RuntimeEnvironment.getApplication());
        req.type = 1;
        req.mob = "13800000001";
        req.vcode = "abc123";
        LoginRes res = HttpUtils.syncRequest(req);
        assertTrue(res.getRetMsg(), res.isSuccess());
    }

    void openMain() throws Exception {
        // main is kept in a field because confirmLogsOutAndOpensLogin reads the next started
        // activity from it.
        main = start(MainActivity.class);
        settle();
    }

    void confirmLogsOutAndOpensLogin(ConfirmDialog dialog, String message) {
        assertTrue(dialog.isShowing());
        assertEquals(message, dialog.messageView.getText().toString());
        // Clicking confirm and then idling the main looper lets the posted logout and activity
        // start finish before the checks run.
        dialog.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(BaseReq.token);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to false here, so it must be present and true.
        assertTrue(next.getBooleanExtra("goto_main", false));
    }

    @Test
    public void loggedInElsewhereShowsDialogLogsOutAndOpensLogin() throws Exception {
        login("13800000001", "abc123");
        // After this, the token from the first login is stale, and the test expects MainActivity's
        // first requests to get the taken-elsewhere reply.
        loginOnAnotherPhone(); // takes the login

        openMain();
        confirmLogsOutAndOpensLogin((ConfirmDialog) ShadowDialog.getLatestDialog(),
                "您的账号已在别处登录，请重新登录");
    }

    @Test
    public void expiredLoginShowsOneDialogForAllTheScreensReplies() throws Exception {
        // The user is set directly with a made-up token rather than one from a login, so the first
        // query MainActivity sends is expected to get the expired reply.
        LoginRes stale = new LoginRes();
        stale.data.userid = "1";
        stale.data.mob = "13800000001";
        stale.data.token = "0123456789abcdef";
        UserManager.getInstance().setUserInfo(stale);

        openMain();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // the user tab's query gets the same reply
        main.findViewById(R.id.item5).performClick();
        settle();
        // Every dialog shown so far must be that same instance, so the second reply to the same
        // screen raised no new dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertSame(dialog, shown);
        }
        confirmLogsOutAndOpensLogin(dialog, "登录已过期，请重新登录");
    }
}
