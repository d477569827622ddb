/*
 * Tests changing the mobile: verifying the old number with an SMS code, submitting a new number
 * with its own code, and the forced return to login that follows. submitNewMobile runs the whole
 * submit form, taking the code from the test server's last SMS to that number; assertBackToLogin
 * checks the logged-out state, the finished screen and the login intent. An account whose mobile
 * is cleared on the server goes straight to the submit screen.
 */
package com.dranefen.mall.activity.user;

import static com.dranefen.mall.Screens.toast;
import static com.dranefen.mall.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dranefen.mall.R;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.app.mall.account.UserManager;

/**
 * Changing the mobile: the old one verified with a code (UserMobileVerifyActivity), then the new
 * one submitted with its code (UserMobileSubmitActivity), which logs out and opens the login.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMobileChangeTest extends StubApi {

    /**
     * lastSmsCode is read only after the send button has been clicked and settled, so it returns
     * the code sent for this number.
     */
    void submitNewMobile(UserMobileSubmitActivity s, String mob) throws Exception {
        type(s.mobileEdit, mob);
        s.sendSmsButton.performClick();
        settle();
        type(s.smsCodeEdit, server.lastSmsCode(mob));
        s.submitButton.performClick();
        settle();
    }

    /**
     * After a successful change the user is logged out and the login screen is started with
     * goto_main set.
     */
    void assertBackToLogin(UserMobileSubmitActivity s) {
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(s.isFinishing());
        Intent login = shadowOf(s).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("goto_main", false));
    }

    @Test
    public void verifiesTheOldMobileThenSubmitsANewOne() throws Exception {
        login("13800000001", "abc123");
        UserActivity a = start(UserActivity.class);
        settle();
        a.findViewById(R.id.inc_mobile).performClick();
        UserMobileVerifyActivity v = next(a, UserMobileVerifyActivity.class);
        // The old number keeps its first three and last four digits with the four in between
        // masked: 13800000001 becomes 138****0001.
        assertEquals("请输入138****0001收到的短信验证码", v.oldMobileText.getText().toString());

        v.sendSmsButton.performClick();
        settle();
        type(v.smsCodeEdit, server.lastSmsCode("13800000001"));
        v.nextButton.performClick();
        settle();
        assertTrue(v.isFinishing());

        UserMobileSubmitActivity s = next(v, UserMobileSubmitActivity.class);
        submitNewMobile(s, "13933334444");

        assertEquals("手机号已修改，请重新登录", toast());
        assertBackToLogin(s);
        // The profile screen behind is finished too.
        assertTrue(a.isFinishing());
        assertEquals("小明", server.findUserByMob("13933334444").nick);
        // The account moved to the new number keeps its password, so logging in with that number
        // and abc123 succeeds.
        assertEquals("13933334444", login("13933334444", "abc123").data.mob);
    }

    @Test
    public void aWrongCodeDoesNotPassTheOldMobile() throws Exception {
        login("13800000001", "abc123");
        UserMobileVerifyActivity v = start(UserMobileVerifyActivity.class);
        // The next button starts disabled, before any code is typed.
        assertFalse(v.nextButton.isEnabled());
        v.sendSmsButton.performClick();
        settle();
        String code = server.lastSmsCode("13800000001");
        // Picks a code sure to differ from the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        type(v.smsCodeEdit, code.equals("000000") ? "111111" : "000000");
        v.nextButton.performClick();
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(v.isFinishing());
        assertNull(shadowOf(v).getNextStartedActivity());
    }

    @Test
    public void anAccountWithoutMobileSubmitsOneStraightAway() throws Exception {
        login("13800000002", "qwe456");
        // Clearing the mobile on the server makes the mobile row open the submit screen directly,
        // without the verify step.
        server.findUserByMob("13800000002").mob = "";
        UserActivity a = start(UserActivity.class);
        settle();
        a.findViewById(R.id.inc_mobile).performClick();
        UserMobileSubmitActivity s = next(a, UserMobileSubmitActivity.class);

        // a mobile that another account has is refused
        submitNewMobile(s, "13800000001");
        assertEquals("该手机号已被其他账号使用", toast());
        // A refused number leaves the user logged in, and the same screen is reused for the next
        // try.
        assertTrue(UserManager.getInstance().isLoggedIn());

        submitNewMobile(s, "13955556666");
        assertBackToLogin(s);
        assertEquals("小红", server.findUserByMob("13955556666").nick);
    }
}
