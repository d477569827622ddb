/*
 * Drives the forgot-password page's send-code button text during its countdown. Each tick shows
 * the seconds left, and the end puts back the resend label.
 */
package core.mall.app.activity.login;

import com.weldera.andfk.app.helper.SecondCountDownTimerBuilder;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.login.ForgetPwdActivity;

/**
 * 发送验证码按钮倒计时：显示剩余秒数，结束后可重新发送
 */
public class ForgetPwdCountDownListener implements SecondCountDownTimerBuilder.OnCountDownListener {

    public ForgetPwdActivity activity;

    public ForgetPwdCountDownListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long second) {
        // second is the remaining count supplied by the timer; it fills the placeholder of
        // fmt_sms_resend_second.
        activity.sendSmsButton.setText(activity.getString(R.string.fmt_sms_resend_second, second));
    }

    @Override
    public void onFinish() {
        activity.sendSmsButton.setText(R.string.action_resend_sms);
    }
}
