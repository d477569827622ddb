/*
 * Handles the order query response on the after-sale detail screen. It ends refresh and loading
 * for every result, and on success keeps the order and renders it together with the after-sale
 * record the activity already holds.
 */
package shared.mall.app.activity.aftersale;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.order.AftersaleDetailActivity;
import com.dranefen.mall.http.bean.QueryOrderRes;

/**
 * 售后详情的第二步：订单返回后连同售后记录一起显示
 */
public class AftersaleOrderListener implements HttpListener {
    public AftersaleDetailActivity activity;

    public AftersaleOrderListener(AftersaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        QueryOrderRes res = (QueryOrderRes) response;
        // Refresh and loading end before the success check, so a failed response also stops the
        // spinner.
        activity.ptrLayout.completeRefresh();
        activity.completeLoading(res);
        if (res.isSuccess()) {
            activity.orderRes = res;
            activity.renderData(activity.aftersaleRes, res);
        }
    }
}
