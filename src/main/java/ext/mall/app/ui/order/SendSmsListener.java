/*
 * Handles the reply to the SMS code request on the pay screen. The progress indicator is hidden
 * first, so it closes on both outcomes. On success the code input dialog opens; otherwise the
 * server's message is shown as a toast.
 */
package ext.mall.app.ui.order;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.order.PayActivity;
import com.dranefen.mall.http.bean.ext.SendSmsRes;

/**
 * 支付页面：验证码发送后显示输入框
 */
public class SendSmsListener implements HttpListener {
    public PayActivity activity;

    public SendSmsListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        SendSmsRes res = (SendSmsRes) response;
        activity.dismissProgressing();
        if (res.isSuccess()) {
            activity.showVcodeDialog();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
