/*
 * Handles the response that lists which goods of the order can go to after-sale. It ends loading
 * for any result, and on success keeps the response on the activity and renders the products.
 */
package shared.mall.app.activity.aftersale;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.order.AftersaleSelectActivity;
import com.dranefen.mall.http.bean.QueryProductList4AftersaleRes;

/**
 * 售后选择商品：订单中可售后的商品返回后显示，并留给提交时用
 */
public class AftersaleProductListListener implements HttpListener {
    public AftersaleSelectActivity activity;

    public AftersaleProductListListener(AftersaleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        QueryProductList4AftersaleRes res = (QueryProductList4AftersaleRes) response;
        activity.completeLoading(res);
        if (res.isSuccess()) {
            // Stored before rendering so the submit step can later read the same product list from
            // the activity.
            activity.productListRes = res;
            activity.renderProducts(res);
        }
    }
}
