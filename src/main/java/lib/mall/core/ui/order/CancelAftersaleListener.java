/*
 * Handles the cancel-after-sale response. The progress indicator is dismissed first in every case.
 * Success shows a toast, posts 2020 on the event bus and reloads the order behind a loading state,
 * while failure shows the server's message.
 */
package lib.mall.core.ui.order;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.order.OrderDetailActivity;
import com.weldera.andfk.app.http.AbsRes;

/**
 * 订单详情：取消售后回调，成功后通知订单列表刷新(2020)并重新加载订单
 */
public class CancelAftersaleListener implements HttpListener {
    public OrderDetailActivity activity;

    public CancelAftersaleListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        // The raw HttpListener hands over an Object, so a response that is not an AbsRes throws
        // here.
        AbsRes res = (AbsRes) response;
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast("售后已取消");
            EventBusUtils.post(2020);
            activity.showLoading();
            activity.loadOrder();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
