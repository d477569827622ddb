/*
 * Tests the three ways into LoginActivity: an SMS code on pager page 0, mobile and password on
 * page 1, and the WeChat button, whose auth result is set in advance with
 * UMShareAPI.setNextAuthResult. Each test instance registers on the event bus before the test and
 * unregisters after it, collecting the what of each message so tests can check whether 1002 was
 * posted. The type and tap helpers act on views inside the pager's fragments. tap requires the
 * view to be enabled, so a disabled button fails the test instead of ignoring the click. tap only
 * idles the main looper, so tests call settle when they need server answers.
 */
package com.dranefen.mall.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranefen.mall.R;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.activity.MainActivity;
import com.umeng.socialize.UMShareAPI;
import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.EventBusUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mall.core.app.http.BaseReq;
import support.app.mall.account.UserManager;

/**
 * Login by SMS code, by mobile and password, by WeChat, on LoginActivity against the
 * stub server, typed and tapped as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StubApi {
    /**
     * Set by open; each test opens its own activity.
     */
    LoginActivity activity;
    /**
     * JUnit builds a new instance for each test, so the list starts empty every time.
     */
    final List<Integer> events = new ArrayList<>();

    @Before
    public void listen() {
        // Registering in @Before and unregistering in @After limits the collected events to the
        // running test.
        EventBusUtils.register(this);
    }

    @After
    public void stopListening() {
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusMessage msg) {
        events.add(msg.what);
    }

    void open(boolean gotoMain) {
        // gotoMain goes into the launch intent; the tests show it decides whether MainActivity is
        // started after a successful login.
        activity = start(LoginActivity.class, LoginActivity.getLaunchIntent(app, gotoMain));
    }

    View page(int index) {
        // Reads the page's fragment from the pager adapter and returns its view, which the helpers
        // search by id.
        Fragment fragment = activity.pagerAdapter.getItem(index);
        return fragment.getView();
    }

    void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    void tap(View page, int id) {
        View v = page.findViewById(id);
        // Asserting enabled first turns a button still waiting for its fields into a test failure.
        assertTrue(v.isEnabled());
        v.performClick();
        // Only queued main-thread work runs here; callers add settle when a server response must
        // arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void selectTab(int index) {
        // Switches pages by clicking the indicator's title view, as a user would, then checks that
        // the pager followed.
        CommonNavigator navigator = (CommonNavigator) activity.magicIndicator.navigator;
        ((View) navigator.titleViews.get(index)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(index, activity.viewPager.getCurrentItem());
    }

    @Test
    public void loginBySmsCode() throws Exception {
        open(false);
        View sms = page(0);
        type(sms, R.id.et_mobile, "13912345678");
        tap(sms, R.id.btn_send_sms);
        settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        TextView sendButton = sms.findViewById(R.id.btn_send_sms);
        // After a successful send, the button is disabled and counts down from 60 seconds.
        assertFalse(sendButton.isEnabled());
        assertEquals("60秒后重发", sendButton.getText().toString());

        type(sms, R.id.et_smscode, server.lastSmsCode("13912345678"));
        tap(sms, R.id.btn_login);
        settle();

        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("13912345678", UserManager.getInstance().userInfo.data.mob);
        // The static BaseReq.token must hold the new login's token so later requests carry it.
        assertEquals(UserManager.getInstance().userInfo.data.token, BaseReq.token);
        assertTrue(events.contains(1002));
        assertTrue(activity.isFinishing());
        // Opened with gotoMain false, the screen finishes without starting another activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginByMobileAndPasswordOpensMainWhenAsked() throws Exception {
        open(true);
        selectTab(1);
        View pwd = page(1);
        type(pwd, R.id.et_mobile, "13800000001");
        type(pwd, R.id.et_pwd, "abc123");
        tap(pwd, R.id.btn_login);
        settle();

        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("1", UserManager.getInstance().userInfo.data.userid);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeOrPasswordIsRefusedWithServerMessage() throws Exception {
        open(false);
        View sms = page(0);
        type(sms, R.id.et_mobile, "13912345678");
        // No code was sent for this mobile, so 000000 is refused.
        type(sms, R.id.et_smscode, "000000");
        tap(sms, R.id.btn_login);
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        selectTab(1);
        View pwd = page(1);
        type(pwd, R.id.et_mobile, "13800000001");
        type(pwd, R.id.et_pwd, "wrong1");
        tap(pwd, R.id.btn_login);
        settle();
        assertEquals("验证码或密码错误", ShadowToast.getTextOfLatestToast());

        assertFalse(UserManager.getInstance().isLoggedIn());
        // After both refusals no token is set and the 1002 event never fires.
        assertNull(BaseReq.token);
        assertFalse(activity.isFinishing());
        assertFalse(events.contains(1002));
    }

    @Test
    public void buttonsWaitForTheirFieldsAndAFailedSendStartsNoCountDown() throws Exception {
        open(false);
        View sms = page(0);
        TextView sendButton = sms.findViewById(R.id.btn_send_sms);
        View loginButton = sms.findViewById(R.id.btn_login);
        assertFalse(sendButton.isEnabled());
        assertFalse(loginButton.isEnabled());
        // Seven digits are enough to enable sending; the server rejects the format later, while
        // login still needs a code.
        type(sms, R.id.et_mobile, "1391234");
        assertTrue(sendButton.isEnabled());
        assertFalse(loginButton.isEnabled());
        View pwdLogin = page(1).findViewById(R.id.btn_login);
        type(page(1), R.id.et_mobile, "13800000001");
        // The password page's login button needs both the mobile and the password filled in.
        assertFalse(pwdLogin.isEnabled());
        type(page(1), R.id.et_pwd, "abc123");
        assertTrue(pwdLogin.isEnabled());

        // A refused send records no code and leaves the button enabled with its original label, so
        // no count-down has started.
        tap(sms, R.id.btn_send_sms);
        settle();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("1391234"));
        assertTrue(sendButton.isEnabled());
        assertEquals("获取验证码", sendButton.getText().toString());
    }

    @Test
    public void weChatLoginWithoutWeChatFails() throws Exception {
        open(false);
        // The user count is kept so the test can show the failed WeChat login created no account.
        int users = server.users.size();
        // No auth result is set for this test, so WeChat authorization fails before any request is
        // sent.
        activity.findViewById(R.id.btn_login_by_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("未能完成微信授权", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isProgressingShown());
        assertEquals(users, server.users.size());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatCodeIsExchangedForALoginAndTheUserQueried() throws Exception {
        open(false);
        UMShareAPI.setNextAuthResult(Collections.singletonMap("code", "wx-xiaohong"));
        activity.findViewById(R.id.btn_login_by_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle(); // login/appLogincallback, then user/userinfo

        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("2", UserManager.getInstance().userInfo.data.userid);
        assertNotNull(UserManager.getInstance().user);
        assertEquals("小红", UserManager.getInstance().user.data.nick);
        assertEquals("13800000002", UserManager.getInstance().user.data.mob);
        assertTrue(events.contains(1002));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatAuthWithoutCodeShowsTheServerMessage() throws Exception {
        open(false);
        // The auth result has a uid but no code, and the toast shows the server's message.
        UMShareAPI.setNextAuthResult(Collections.singletonMap("uid", "u1"));
        activity.findViewById(R.id.btn_login_by_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();

        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isProgressingShown());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }
}
