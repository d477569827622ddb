package com.dranefen.mall.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import lib.mall.app.dialog.ConfirmDialog;
import mall.core.app.http.BaseReq;
import mallapi.MallApiServer;
import support.app.mall.account.UserManager;

import com.dranefen.mall.R;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.activity.login.LoginActivity;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.LoginReq;
import com.dranefen.mall.http.bean.LoginRes;
import com.dranefen.mall.http.bean.QueryUserReq;
import com.dranefen.mall.http.bean.QueryUserRes;
import com.weldera.andfk.app.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalEventBusSubscriberTest {

    MallApiServer server;
    BaseActivity activity;
    List<QueryUserRes> replies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubApi.start();
        StubApi.agreePrivacy();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // logged in with mobile and password; the login is kept as the login screen keeps it
        UserManager.getInstance().setUserInfo(login());
    }

    @After
    public void tearDown() {
        StubApi.stop(server);
    }

    LoginRes login() throws Exception {
        List<LoginRes> res = new ArrayList<>();
        LoginReq req = new LoginReq(activity);
        req.mob = "13800000001";
        req.vcode = "abc123";
        HttpUtils.asyncRequest(req, res::add);
        StubApi.waitHttp();
        assertTrue(res.get(0).isSuccess());
        return res.get(0);
    }

    /** A screen asks for the user; the server's reply decides. */
    Dialog queryUser() throws Exception {
        HttpUtils.asyncRequest(new QueryUserReq(activity), replies::add);
        StubApi.waitHttp();
        return ShadowDialog.getLatestDialog();
    }

    void assertLoggedOutAndLoginOpened(Dialog dialog) {
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(BaseReq.token);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInElsewhere_dialogThenLogoutAndLogin() throws Exception {
        assertTrue(queryUser() == null);
        assertEquals("小明", replies.get(0).data.nick);

        // the same user logs in on another phone: this phone's login is taken over
        login();
        Dialog dialog = queryUser();
        assertTrue(dialog instanceof ConfirmDialog);
        assertEquals("您的账号已在别处登录，请重新登录",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertLoggedOutAndLoginOpened(dialog);
    }

    @Test
    public void loginExpired_dialogThenLogoutAndLogin() throws Exception {
        server.logoutAll(server.findUserByMob("13800000001"));
        Dialog dialog = queryUser();
        assertEquals("登录已过期，请重新登录",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertLoggedOutAndLoginOpened(dialog);
        // a second reply of the kind shows the same dialog again, not a new one
        UserManager.getInstance().setUserInfo(login());
        server.logoutAll(server.findUserByMob("13800000001"));
        assertTrue(queryUser() == dialog);
    }
}
