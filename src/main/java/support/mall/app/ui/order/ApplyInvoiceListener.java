/*
 * Handles the response to an invoice application: it hides progress first, then on success shows a
 * confirmation toast, posts events 2020 and 2021 with no arguments and finishes the page; on
 * failure it shows the server's message and does not finish the page.
 */
package support.mall.app.ui.order;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.order.InvoiceApplyActivity;
import com.dranefen.mall.http.bean.ApplyInvoiceRes;

/**
 * 申请发票提交：成功后订单列表(2020)和订单详情(2021)刷新，关闭申请页
 */
public class ApplyInvoiceListener implements HttpListener {
    public InvoiceApplyActivity activity;

    public ApplyInvoiceListener(InvoiceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        ApplyInvoiceRes res = (ApplyInvoiceRes) response;
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast("发票申请已提交");
            EventBusUtils.post(2020);
            EventBusUtils.post(2021);
            activity.finish();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
