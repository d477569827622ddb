/*
 * Handles the repeat-order reply on the order detail screen. Progress is hidden either way.
 * Success toasts and posts event 2012, while the screen stays open and the order is not reloaded.
 * Failure toasts the server's message.
 */
package lib.mall.core.ui.order;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.order.OrderDetailActivity;
import com.dranefen.mall.http.bean.RepeatOrderRes;

/**
 * 订单详情：再来一单回调，订单商品已加入购物车，通知购物车刷新(2012)
 */
public class RepeatOrderListener implements HttpListener {
    public OrderDetailActivity activity;

    public RepeatOrderListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        RepeatOrderRes res = (RepeatOrderRes) response;
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast("商品已加入购物车");
            EventBusUtils.post(2012);
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
