/*
 * Saves a successful store product response on both the activity and the detail adapter, then
 * re-binds only the store row so its product cells are rebuilt. Failures are ignored and the row
 * keeps its earlier content.
 */
package lib.mall.app.page.sale;

import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.QueryProductPageListRes;
import com.weldera.andfk.app.http.HttpListener;

/**
 * 店铺热销商品
 */
public class StoreProductListCallback implements HttpListener<QueryProductPageListRes> {
    public ProductActivity activity;

    public StoreProductListCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryProductPageListRes res) {
        if (res.isSuccess()) {
            activity.productPageRes = res;
            activity.detailAdapter.storeProductRes = res;
            activity.detailAdapter.notifyItemChanged(ProductDetailAdapter.POSITION_STORE);
        }
    }
}
