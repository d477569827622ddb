/*
 * Handles the reply to submitting an order. The progress indicator is hidden first. On success,
 * event 2012 is posted, payment is opened by the returned pay code, and the submit screen is
 * closed. On failure, the server's message is shown and the screen stays open.
 */
package ext.mall.app.ui.order;

import ext.common.base.util.helper.ActListParser;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.order.OrderSubmitActivity;
import com.dranefen.mall.activity.order.PayActivity;
import com.dranefen.mall.http.bean.SubmitOrderRes;

/**
 * 提交订单回调：成功后购物车已变(2012)，按支付号去支付并关闭本页
 */
public class SubmitOrderListener implements HttpListener {
    public OrderSubmitActivity activity;

    public SubmitOrderListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        SubmitOrderRes res = (SubmitOrderRes) response;
        activity.dismissProgressing();
        if (res.isSuccess()) {
            EventBusUtils.post(2012);
            // The pay code is read from res.data, which is used only on success.
            activity.startActivity(PayActivity.getLaunchIntentByPayNo(activity, res.data.pay_code));
            // Finishing after starting PayActivity means pressing back from payment does not
            // return to this submit screen.
            activity.finish();
        } else {
            ActListParser.showMessage(activity, res.getRetMsg());
        }
    }
}
