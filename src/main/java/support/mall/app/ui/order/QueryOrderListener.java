/*
 * Handles the reply to the order query on the invoice application screen. Loading ends for every
 * reply, including a failed one. Only on success is the order stored on the activity and the order
 * info shown.
 */
package support.mall.app.ui.order;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.order.InvoiceApplyActivity;
import com.dranefen.mall.http.bean.QueryOrderRes;

/**
 * 申请发票：订单返回后显示发票类型和金额
 */
public class QueryOrderListener implements HttpListener {
    public InvoiceApplyActivity activity;

    public QueryOrderListener(InvoiceApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        QueryOrderRes res = (QueryOrderRes) response;
        activity.completeLoading(res);
        if (res.isSuccess()) {
            // Stored before showOrderInfo is called, and that call is given only the activity.
            activity.orderResult = res;
            InvoiceApplyActivity.showOrderInfo(activity);
        }
    }
}
