/*
 * Handles the response to a repeated after-sale application. The progress dialog closes, then on
 * success it toasts, posts the two list refresh events and reloads the after-sale record on this
 * screen; otherwise it shows the server message.
 */
package shared.mall.app.activity.aftersale;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.order.AftersaleDetailActivity;
import com.dranefen.mall.http.bean.UpdateOrderStatusRes;

/**
 * 重新申请售后（原申请未通过）：成功后订单列表、订单详情和售后详情都刷新
 */
public class ReapplyAftersaleListener implements HttpListener {
    public AftersaleDetailActivity activity;

    public ReapplyAftersaleListener(AftersaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        UpdateOrderStatusRes res = (UpdateOrderStatusRes) response;
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast("已重新申请售后");
            EventBusUtils.post(2020);
            EventBusUtils.post(2021);
            // This screen reloads itself directly instead of relying on an event.
            activity.reloadAftersale();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
