/*
 * Handles the order lookup on the logistics screen. On success it stores the reply in the
 * activity's order field before calling loadLogistics. On failure it passes the reply to
 * completeLoading to end the loading state.
 */
package lib.mall.core.ui.order;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.order.LogisticsProgressActivity;
import com.dranefen.mall.http.bean.QueryOrderRes;

/**
 * 物流页面：订单查询回调，成功后按订单的快递公司和单号查询物流
 */
public class OrderQueryListener implements HttpListener {
    public LogisticsProgressActivity activity;

    public OrderQueryListener(LogisticsProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        QueryOrderRes res = (QueryOrderRes) response;
        if (res.isSuccess()) {
            activity.order = res;
            activity.loadLogistics();
        } else {
            activity.completeLoading(res);
        }
    }
}
