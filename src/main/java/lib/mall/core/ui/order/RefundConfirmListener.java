/*
 * Sends a refund request once the user confirms on the order detail screen. It shows progress,
 * then sends an after-sale request for the activity's orderId with _class 1. In the reply it hides
 * progress, then on success toasts, posts 2020 and reloads the order; on failure it toasts the
 * server's message.
 */
package lib.mall.core.ui.order;

import lib.mall.app.dialog.ConfirmDialog;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.order.OrderDetailActivity;
import com.dranefen.mall.http.bean.ApplyAftersaleReq;
import com.dranefen.mall.http.bean.ApplyAftersaleRes;

/**
 * 订单详情：确认后申请退款（未发货订单整单退款），成功后通知订单列表刷新(2020)并重新加载订单
 */
public class RefundConfirmListener implements ConfirmDialog.OnConfirmListener {
    public OrderDetailActivity activity;

    public RefundConfirmListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The progress indicator stays up until the reply handler dismisses it, on success and
        // failure alike.
        activity.showProgressing();
        ApplyAftersaleReq req = new ApplyAftersaleReq(activity);
        req.orderid = activity.orderId;
        req._class = 1;
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object response) {
                ApplyAftersaleRes res = (ApplyAftersaleRes) response;
                activity.dismissProgressing();
                if (res.isSuccess()) {
                    App.getApp(activity).showToast("退款申请已提交");
                    EventBusUtils.post(2020);
                    activity.showLoading();
                    activity.loadOrder();
                } else {
                    App.getApp(activity).showToast(res.getRetMsg());
                }
            }
        });
    }
}
