/*
 * Handles the delete-order reply on the order detail screen. The progress indicator is hidden
 * whatever the outcome. Success toasts, posts event 2020 so open order lists can refresh, and
 * closes the screen. Failure keeps the screen open and toasts the server's message.
 */
package lib.mall.core.ui.order;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.order.OrderDetailActivity;
import com.dranefen.mall.http.bean.DeleteOrderRes;

/**
 * 订单详情：删除订单回调，成功后通知订单列表刷新(2020)并关闭页面
 */
public class DeleteOrderListener implements HttpListener {
    public OrderDetailActivity activity;

    public DeleteOrderListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        DeleteOrderRes res = (DeleteOrderRes) response;
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast("订单已删除");
            EventBusUtils.post(2020);
            activity.finish();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
