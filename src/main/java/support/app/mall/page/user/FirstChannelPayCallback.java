/*
 * Reacts to a top-up result from the first payment channel on the fund account page. Success
 * toasts, shows the loading state and reloads the amount options through loadOptList. Cancel and
 * failure only toast, and failure appends the SDK message.
 */
package support.app.mall.page.user;

import lib.app.core.sdk.pay.PayCallback;

import com.dranefen.mall.App;
import com.dranefen.mall.activity.user.FundAcctActivity;

/**
 * 支付宝充值结果：成功后重新加载余额
 */
public class FirstChannelPayCallback implements PayCallback {

    public FundAcctActivity activity;

    public FirstChannelPayCallback(FundAcctActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        App.getApp(activity).showToast("充值成功");
        activity.showLoading();
        activity.loadOptList();
    }

    @Override
    public void onCancel() {
        App.getApp(activity).showToast("已取消支付");
    }

    @Override
    public void onFailure(String msg) {
        App.getApp(activity).showToast("支付失败：" + msg);
    }
}
