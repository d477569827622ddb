/*
 * Handles the after-sale application response. The progress dialog closes in both cases. On
 * success it toasts, posts the two refresh events and closes the submit page with RESULT_OK; on
 * failure it toasts the server message and stays.
 */
package shared.mall.app.activity.aftersale;

import android.app.Activity;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.order.AftersaleSubmitActivity;
import com.dranefen.mall.http.bean.ApplyAftersaleRes;

/**
 * 售后申请提交：成功后通知订单列表(2020)和订单详情(2021)刷新，带RESULT_OK关闭提交页
 */
public class ApplyAftersaleListener implements HttpListener {
    public AftersaleSubmitActivity activity;

    public ApplyAftersaleListener(AftersaleSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        ApplyAftersaleRes res = (ApplyAftersaleRes) response;
        // Dismissed before branching so both outcomes close the progress dialog.
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast("售后申请已提交");
            EventBusUtils.post(2020);
            EventBusUtils.post(2021);
            // The result is set before finish so the opening screen receives RESULT_OK when this
            // page closes.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
