/*
 * Handles the send-code reply on the mobile verification page. The progress indicator is always
 * dismissed first, and the outcome then decides between starting the button's countdown with a
 * toast and showing the server's message.
 */
package lib.mall.app.activity.user;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.UserMobileVerifyActivity;
import com.dranefen.mall.http.bean.ext.SendSmsRes;

/**
 * 验证码已发送时开始倒计时，失败时提示原因
 */
public class SendSmsCallback implements HttpListener<SendSmsRes> {

    public UserMobileVerifyActivity activity;

    public SendSmsCallback(UserMobileVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(SendSmsRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            // The countdown starts only after the server confirms the send, so a failed request
            // leaves the button without a timer.
            activity.sendSmsButton.startCountDownTimer();
            App.getApp(activity).showToast(R.string.msg_sms_sent);
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
