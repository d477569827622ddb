/*
 * PayCallback for the pay page's Alipay channel. Success posts events 2002 and 2020, opens the
 * success page with payTime and payMoney, and finishes the pay page. Cancel and failure both open
 * the failure page without finishing, and the failure text is not shown.
 */
package ext.mall.app.ui.order;

import lib.app.core.sdk.pay.PayCallback;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.order.PayActivity;
import com.dranefen.mall.activity.order.PayFailureActivity;
import com.dranefen.mall.activity.order.PaySuccessActivity;

/**
 * 支付页面：支付宝支付结果，成功进支付成功页，取消或失败进支付失败页
 */
public class ChannelPayCallback implements PayCallback {
    public PayActivity activity;

    public ChannelPayCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        EventBusUtils.post(2002);
        // Event 2020 carries the all-orders type and the to-be-paid type from integer resources.
        EventBusUtils.post(2020, activity.getResources().getInteger(R.integer.conf_order_type_all),
                activity.getResources().getInteger(R.integer.conf_order_type_to_be_payed));
        activity.startActivity(PaySuccessActivity.getLaunchIntent(activity, activity.payTime, activity.payMoney));
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.startActivity(PayFailureActivity.getLaunchIntent(activity));
    }

    @Override
    public void onFailure(String msg) {
        // msg is not used; the failure page opens without it.
        activity.startActivity(PayFailureActivity.getLaunchIntent(activity));
    }
}
