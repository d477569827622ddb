/*
 * Tests changing the password with an SMS code sent to the account's mobile, checking the password
 * stored on the test server afterwards. The submit button stays disabled while the two new
 * passwords differ, and a wrong code keeps the old password.
 */
package com.dranefen.mall.activity.user;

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
public class UserPwdModifyActivityTest extends StubApi {

    @Test
    public void changesThePasswordWithAnSmsCode() throws Exception {
        login("13800000001", "abc123");
        UserActivity a = start(UserActivity.class);
        settle();
        a.findViewById(R.id.inc_pwd).performClick();
        UserPwdModifyActivity p = next(a, UserPwdModifyActivity.class);
        assertEquals("请输入138****0001收到的短信验证码", p.subtitleText.getText().toString());

        p.sendSmsButton.performClick();
        settle();
        // The code typed next is read from the server's last SMS to the account's mobile, after
        // this send.
        assertEquals("验证码已发送", toast());
        type(p.smsCodeEdit, server.lastSmsCode("13800000001"));
        type(p.newPwdEdit, "newpwd1");
        type(p.newPwdAgainEdit, "newpwd1");
        p.submitButton.performClick();
        settle();

        assertEquals("密码修改成功", toast());
        assertTrue(p.isFinishing());
        assertEquals("newpwd1", server.findUserByMob("13800000001").pwd);
    }

    @Test
    public void newPasswordsMustMatchAndTheCodeBeRight() throws Exception {
        login("13800000001", "abc123");
        UserPwdModifyActivity p = start(UserPwdModifyActivity.class);
        type(p.smsCodeEdit, "000000");
        type(p.newPwdEdit, "newpwd1");
        type(p.newPwdAgainEdit, "newpwd2");
        // The two new passwords differ here, so the submit button stays disabled.
        assertFalse(p.submitButton.isEnabled());
        type(p.newPwdAgainEdit, "newpwd1");
        assertTrue(p.submitButton.isEnabled());

        // No code was requested in this test, and the server rejects 000000 with the wrong-code
        // toast, leaving abc123 in place.
        p.submitButton.performClick();
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(p.isFinishing());
        assertEquals("abc123", server.findUserByMob("13800000001").pwd);
    }
}
