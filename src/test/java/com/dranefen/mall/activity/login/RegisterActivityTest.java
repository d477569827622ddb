/*
 * Drives the registration screen under Robolectric against the stub API from StubApi. Each test
 * types into the fields, clicks a button and calls settle() after any click that reaches the
 * server, then checks the toast, the button states and the users the stub server holds. One test
 * walks from the login screen through an SMS code to a new account that can log in. One checks
 * when the send and submit buttons become enabled as fields change. One checks that server
 * refusals leave the screen open with no progress shown.
 */
package com.dranefen.mall.activity.login;

import static com.dranefen.mall.Screens.toast;
import static com.dranefen.mall.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranefen.mall.R;
import com.dranefen.mall.StubApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mallapi.MallApiServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends StubApi {

    @Test
    public void registersWithSmsCodeAndPasswordTwice() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        // next(login, ...) opens the activity that the register link started, so the test reaches
        // the screen by the same launch a user would.
        RegisterActivity a = next(login, RegisterActivity.class);
        type(a.mobileEdit, "13911112222");
        a.sendSmsButton.performClick();
        settle();
        // The toast is only checked after settle(), which lets the send request's reply be handled
        // first.
        assertEquals("验证码已发送", toast());
        // A disabled send button is the count-down that a successful send starts; the refused send
        // in the third test leaves it enabled.
        assertFalse(a.sendSmsButton.isEnabled());

        // The code is read back from the stub server, because the server checks the submit against
        // the last code it sent to this mobile.
        type(a.smsCodeEdit, server.lastSmsCode("13911112222"));
        type(a.pwdEdit, "secret1");
        type(a.pwd2Edit, "secret1");
        assertTrue(a.submitButton.isEnabled());
        a.submitButton.performClick();
        settle();

        assertEquals("注册成功，请登录", toast());
        assertTrue(a.isFinishing());
        MallApiServer.User user = server.findUserByMob("13911112222");
        assertEquals("secret1", user.pwd);
        // the new account logs in with its password
        assertEquals("13911112222", login("13911112222", "secret1").data.mob);
    }

    @Test
    public void submitWaitsForEveryFieldAndMatchingPasswords() {
        RegisterActivity a = start(RegisterActivity.class);
        assertFalse(a.sendSmsButton.isEnabled());
        // With all fields empty both buttons start disabled. Send needs only a mobile. Submit
        // needs a mobile, a code and two equal passwords of at least 6 characters.
        assertFalse(a.submitButton.isEnabled());

        type(a.mobileEdit, "13911112222");
        assertTrue(a.sendSmsButton.isEnabled());
        type(a.smsCodeEdit, "123456");
        type(a.pwdEdit, "secret1");
        assertFalse(a.submitButton.isEnabled());
        type(a.pwd2Edit, "secret2");
        assertFalse("passwords differ", a.submitButton.isEnabled());
        type(a.pwd2Edit, "secret1");
        assertTrue(a.submitButton.isEnabled());
        // the first password changed after the second was typed
        type(a.pwdEdit, "secret9");
        // Enabling is worked out again when either password changes, not only the second one.
        assertFalse(a.submitButton.isEnabled());
        type(a.pwdEdit, "abc");
        type(a.pwd2Edit, "abc");
        // "abc" has 3 characters, below the 6 required, so equal passwords alone do not enable
        // submit.
        assertFalse("shorter than 6", a.submitButton.isEnabled());
        type(a.pwdEdit, "");
        type(a.pwd2Edit, "");
        assertFalse(a.submitButton.isEnabled());
        type(a.pwdEdit, "secret1");
        type(a.pwd2Edit, "secret1");
        type(a.smsCodeEdit, "");
        assertFalse("no code", a.submitButton.isEnabled());
    }

    @Test
    public void serverRefusalsAreShownAndTheScreenStays() throws Exception {
        RegisterActivity a = start(RegisterActivity.class);
        // A 7-digit mobile gets past the screen, since the send button is enabled, and is refused
        // by the server after settle().
        type(a.mobileEdit, "1391111");
        a.sendSmsButton.performClick();
        settle();
        assertEquals("手机号格式不正确", toast());
        assertTrue("no count-down", a.sendSmsButton.isEnabled());
        assertFalse(a.isProgressingShown());

        // a wrong code
        type(a.mobileEdit, "13911112222");
        a.sendSmsButton.performClick();
        settle();
        String code = server.lastSmsCode("13911112222");
        // Picks a code that is sure to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(a.smsCodeEdit, code.equals("000000") ? "111111" : "000000");
        type(a.pwdEdit, "secret1");
        type(a.pwd2Edit, "secret1");
        a.submitButton.performClick();
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(a.isFinishing());
        assertFalse(a.isProgressingShown());
        // After the wrong code no user exists for this mobile, so a refused registration stores
        // nothing.
        assertNull(server.findUserByMob("13911112222"));

        // a mobile already registered
        type(a.mobileEdit, "13800000001");
        type(a.smsCodeEdit, "123456");
        a.submitButton.performClick();
        settle();
        assertEquals("该手机号已注册", toast());
        assertFalse(a.isFinishing());
        assertEquals("abc123", server.findUserByMob("13800000001").pwd);
    }
}
