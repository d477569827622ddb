/*
 * Drives the SMS login fragment's send-code button text, showing the seconds left on each tick.
 */
package core.mall.app.activity.login;

import com.weldera.andfk.app.helper.SecondCountDownTimerBuilder;
import com.dranefen.mall.R;

/**
 * 发送验证码按钮的倒计时文字
 */
public class SmsLoginCountDownListener implements SecondCountDownTimerBuilder.OnCountDownListener {

    public SmsLoginFragment fragment;

    public SmsLoginCountDownListener(SmsLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long second) {
        fragment.sendSmsButton.setText(fragment.getString(R.string.fmt_sms_resend_second, second));
    }

    @Override
    public void onFinish() {
        // Unlike the other pages, the end of the countdown restores action_send_sms, not the
        // resend label.
        fragment.sendSmsButton.setText(R.string.action_send_sms);
    }
}
