/*
 * Handles the top-up prepay response. The progress dialog is dismissed in every case. Success
 * passes the response to startPay to pay through the chosen channel, and failure toasts the server
 * message.
 */
package support.app.mall.page.user;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.user.FundAcctActivity;
import com.dranefen.mall.http.bean.PrepayIntoFundRes;

/**
 * 充值预支付：成功后用选中的通道支付
 */
public class PrepayListener implements HttpListener<PrepayIntoFundRes> {

    public FundAcctActivity activity;

    public PrepayListener(FundAcctActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(PrepayIntoFundRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            FundAcctActivity.startPay(activity, res);
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
