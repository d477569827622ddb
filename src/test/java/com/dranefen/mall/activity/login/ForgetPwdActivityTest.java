/*
 * Tests password reset: ForgetPwdActivity is reached from the login screen's link, an SMS is
 * requested, and the recorded code and the new password typed twice are submitted. The reset is
 * then proven by logging in with the new password through StubApi. A second test checks that
 * submit is enabled only once the two passwords match, and that the server refuses an unregistered
 * mobile.
 */
package com.dranefen.mall.activity.login;

import static com.dranefen.mall.Screens.toast;
import static com.dranefen.mall.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranefen.mall.R;
import com.dranefen.mall.StubApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest extends StubApi {

    @Test
    public void resetsThePasswordWithAnSmsCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        // next returns the activity the login screen just started, so the test uses the screen the
        // link opened.
        ForgetPwdActivity a = next(login, ForgetPwdActivity.class);
        type(a.mobileEdit, "13800000001");
        a.sendSmsButton.performClick();
        settle();
        assertEquals("验证码已发送", toast());

        type(a.smsCodeEdit, server.lastSmsCode("13800000001"));
        type(a.newPwdEdit, "newpwd1");
        type(a.newPwd2Edit, "newpwd1");
        a.submitButton.performClick();
        settle();

        assertEquals("密码已重置，请登录", toast());
        assertTrue(a.isFinishing());
        // The StubApi login with the new password must succeed and return the same mobile.
        assertEquals("13800000001", login("13800000001", "newpwd1").data.mob);
    }

    @Test
    public void newPasswordsMustMatchAndTheMobileBeRegistered() throws Exception {
        ForgetPwdActivity a = start(ForgetPwdActivity.class);
        type(a.mobileEdit, "13911113333");
        type(a.smsCodeEdit, "123456");
        type(a.newPwdEdit, "newpwd1");
        type(a.newPwd2Edit, "newpwd2");
        // The submit button is disabled while the two new passwords differ and becomes enabled
        // once they are equal.
        assertFalse(a.submitButton.isEnabled());
        type(a.newPwd2Edit, "newpwd1");
        assertTrue(a.submitButton.isEnabled());

        a.submitButton.performClick();
        settle();
        // The code 123456 was never sent, yet the toast is the unregistered-mobile message, so the
        // mobile is the reason given.
        assertEquals("该手机号未注册", toast());
        assertFalse(a.isFinishing());
    }
}
