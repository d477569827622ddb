/*
 * Chains the points-mall loading. A successful user query shows the points balance and then starts
 * the product load. A failed one ends loading with the current product list, so products are only
 * requested after the user query succeeds.
 */
package lib.mall.app.page.sale;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.sale.PtsMallActivity;
import com.dranefen.mall.http.bean.QueryUserRes;

/**
 * 用户信息返回：显示积分，再加载积分商品
 */
public class PtsUserCallback implements HttpListener<QueryUserRes> {
    public PtsMallActivity activity;

    public PtsUserCallback(PtsMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryUserRes res) {
        if (res.isSuccess()) {
            activity.showPoints(res);
            activity.loadProducts();
        } else {
            activity.completeLoading(res, activity.productList);
        }
    }
}
