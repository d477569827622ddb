/*
 * Handles the tracking-number submit response. The progress dialog closes, then on success it
 * toasts and posts event 2022; on failure it shows the server message.
 */
package shared.mall.app.activity.aftersale;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.order.AftersaleProgressActivity;
import com.dranefen.mall.http.bean.UpdateAftersaleLogisticsNoRes;

/**
 * 快递单号提交：成功后售后进度和售后详情刷新(2022)
 */
public class UpdateLogisticsNoListener implements HttpListener {
    public AftersaleProgressActivity activity;

    public UpdateLogisticsNoListener(AftersaleProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        UpdateAftersaleLogisticsNoRes res = (UpdateAftersaleLogisticsNoRes) response;
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast("快递单号已提交");
            // The progress screen is not reloaded here; it relies on whatever subscribes to this
            // event.
            EventBusUtils.post(2022);
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
