/*
 * Handles the product reply, the first loading step on the points product screen. On success, the
 * product is stored and the address list is requested; AddrListListener completes the loading
 * later. On failure, loading is completed right away with the product reply.
 */
package internal.mall.app.activity.sale;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.sale.PtsProductActivity;
import com.dranefen.mall.http.bean.QueryProductRes;

/**
 * 商品返回后加载收货地址，两者都到了再显示
 */
public class ProductRequestListener implements HttpListener<QueryProductRes> {
    public PtsProductActivity activity;

    public ProductRequestListener(PtsProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryProductRes res) {
        if (res.isSuccess()) {
            activity.productRes = res;
            activity.loadAddressList();
        } else {
            activity.completeLoading(res);
        }
    }
}
