/*
 * Handles the SMS login code request result. It hides progress, then on failure shows the server's
 * message; on success it confirms the send and starts the button countdown.
 */
package core.mall.app.activity.login;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.ext.SendSmsRes;

/**
 * 发送登录验证码：成功后开始倒计时
 */
public class SmsLoginSendSmsCallback implements HttpListener<SendSmsRes> {

    public SmsLoginFragment fragment;

    public SmsLoginSendSmsCallback(SmsLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(SendSmsRes res) {
        fragment.dismissProgressing();
        if (!res.isSuccess()) {
            App.getApp(fragment.getContext()).showToast(res.getRetMsg());
            return;
        }
        // Toast first, then countdown; both run only after the early return for failure.
        App.getApp(fragment.getContext()).showToast(R.string.msg_sms_sent);
        fragment.sendSmsButton.startCountDownTimer();
    }
}
