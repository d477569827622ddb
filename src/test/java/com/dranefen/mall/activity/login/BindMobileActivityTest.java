/*
 * Tests binding a mobile number to an account that logged in through WeChat, using
 * BindMobileActivity and the SMS codes the StubApi server records. loginByWx performs the WeChat
 * code exchange directly and stores the result in UserManager, so tests can begin as a WeChat user
 * without the login screen. bind types the mobile, requests an SMS, types the recorded code and
 * submits. The tests cover a new WeChat account binding through LoginActivity's result flow,
 * joining the account that already owns the mobile, and refusals of a taken mobile or a wrong
 * code.
 */
package com.dranefen.mall.activity.login;

import static com.dranefen.mall.Screens.toast;
import static com.dranefen.mall.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dranefen.mall.R;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.http.bean.LoginByWXReq;
import com.dranefen.mall.http.bean.LoginByWXRes;
import com.dranefen.mall.http.bean.LoginRes;
import com.umeng.socialize.UMShareAPI;
import com.weldera.andfk.app.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import mallapi.MallApiServer;
import support.app.mall.account.UserManager;

@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest extends StubApi {

    /** A WeChat login, kept as the login screen keeps it. */
    void loginByWx(String code) throws Exception {
        // The response is captured in a one-element array because the lambda cannot assign a local
        // variable; settle waits for it before out[0] is read.
        LoginByWXReq req = new LoginByWXReq(app);
        req.code = code;
        final LoginByWXRes[] out = new LoginByWXRes[1];
        HttpUtils.asyncRequest(req, res -> out[0] = res);
        settle();
        // Only userid, mob and token are copied into a LoginRes, which is the type setUserInfo
        // accepts.
        LoginRes login = new LoginRes();
        login.data.userid = out[0].data.userid;
        login.data.mob = out[0].data.mob;
        login.data.token = out[0].data.token;
        UserManager.getInstance().setUserInfo(login);
    }

    BindMobileActivity bind(String mob) throws Exception {
        return bind(start(BindMobileActivity.class), mob);
    }

    BindMobileActivity bind(BindMobileActivity a, String mob) throws Exception {
        type(a.mobileEdit, mob);
        a.sendSmsButton.performClick();
        settle();
        // If the server recorded no code for this mobile, for example because the send was
        // refused, 000000 is typed so the submit still runs and its outcome can be checked.
        type(a.smsCodeEdit, server.lastSmsCode(mob) == null ? "000000" : server.lastSmsCode(mob));
        a.submitButton.performClick();
        settle();
        return a;
    }

    @Test
    public void bindsAMobileAfterWeChatLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        UMShareAPI.setNextAuthResult(Collections.singletonMap("code", "wx-new-user"));
        login.findViewById(R.id.btn_login_by_wx).performClick();
        settle();
        // The WeChat login's token is saved so the test can show later that binding a new mobile
        // keeps it.
        String token = UserManager.getInstance().userInfo.data.token;

        // a WeChat account without mobile binds one before the login ends
        ShadowActivity.IntentForResult bindIntent = shadowOf(login).getNextStartedActivityForResult();
        // The login screen starts the bind screen for a result with request code 1060; the same
        // intent is then used to start BindMobileActivity.
        assertEquals(1060, bindIntent.requestCode);
        BindMobileActivity a = start(BindMobileActivity.class, bindIntent.intent);
        bind(a, "13922223333");

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The bound mobile must appear in both user and userInfo, while the token stays the one
        // issued at WeChat login.
        assertEquals("13922223333", UserManager.getInstance().user.data.mob);
        assertEquals("13922223333", UserManager.getInstance().userInfo.data.mob);
        assertEquals(token, UserManager.getInstance().userInfo.data.token);
        assertEquals("13922223333", server.findUserByWx("wx-new-user").mob);

        // Handing the OK result back to the login screen is what ends the login: it finishes and
        // the user stays signed in.
        shadowOf(login).receiveResult(bindIntent.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aMobileOfAnAccountWithoutWeChatJoinsThatAccount() throws Exception {
        loginByWx("wx-new-user");
        String wxToken = UserManager.getInstance().userInfo.data.token;

        BindMobileActivity a = bind("13800000001");

        assertTrue(a.isFinishing());
        // from now on the login of the account that had the mobile
        assertEquals("1", UserManager.getInstance().userInfo.data.userid);
        assertNotEquals(wxToken, UserManager.getInstance().userInfo.data.token);
        assertEquals("小明", UserManager.getInstance().user.data.nick);
        assertTrue(UserManager.getInstance().user.data.bind_wechat);
        MallApiServer.User owner = server.findUserByMob("13800000001");
        assertEquals("wx-new-user", owner.wx);
    }

    @Test
    public void aMobileOfAnotherWeChatAccountOrAWrongCodeIsRefused() throws Exception {
        loginByWx("wx-new-user");

        BindMobileActivity a = bind("13800000002");
        // The refusal comes back as a server toast; the screen stays open and its progress view is
        // hidden again.
        assertEquals("该手机号已被其他账号使用", toast());
        assertFalse(a.isFinishing());
        assertFalse(a.isProgressingShown());

        type(a.mobileEdit, "13922223333");
        // 000000 was never sent for this mobile, so the server answers with a code error.
        type(a.smsCodeEdit, "000000");
        a.submitButton.performClick();
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(a.isFinishing());
        // Neither refusal stores a user or gives the WeChat account a mobile.
        assertNull(UserManager.getInstance().user);
        assertEquals("", server.findUserByWx("wx-new-user").mob);
    }
}
