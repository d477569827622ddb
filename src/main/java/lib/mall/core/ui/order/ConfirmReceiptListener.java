/*
 * Handles the server reply to a receipt confirmation on the order detail screen. The progress
 * indicator is hidden first in every case. On success it toasts, posts event 2020 and reloads the
 * order behind a loading view. On failure it toasts the server's message.
 */
package lib.mall.core.ui.order;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.order.OrderDetailActivity;
import com.weldera.andfk.app.http.AbsRes;

/**
 * 订单详情：确认收货回调，成功后通知订单列表刷新(2020)并重新加载订单
 */
public class ConfirmReceiptListener implements HttpListener {
    public OrderDetailActivity activity;

    public ConfirmReceiptListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        AbsRes res = (AbsRes) response;
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast("已确认收货");
            EventBusUtils.post(2020);
            activity.showLoading();
            activity.loadOrder();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
