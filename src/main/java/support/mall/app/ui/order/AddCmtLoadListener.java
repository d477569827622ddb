/*
 * Handles the load of the goods that await comment: it ends the page's loading state for any
 * result, and on success it stores the response and renders the goods list.
 */
package support.mall.app.ui.order;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.order.CmtAddActivity;
import com.dranefen.mall.http.bean.AddCmtRes;

/**
 * 评价页面：待评价商品加载回调
 */
public class AddCmtLoadListener implements HttpListener {
    public CmtAddActivity activity;

    public AddCmtLoadListener(CmtAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        AddCmtRes res = (AddCmtRes) response;
        activity.completeLoading(res);
        if (res.isSuccess()) {
            activity.goodsResult = res;
            CmtAddActivity.showGoodsList(activity, res);
        }
    }
}
