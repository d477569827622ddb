/*
 * Saves a successful package response on the activity and the detail adapter, then re-binds the
 * info row where packages are drawn. A failure is ignored, so that row keeps its earlier packages
 * or none.
 */
package lib.mall.app.page.sale;

import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.QueryProductPageList4TaocanRes;
import com.weldera.andfk.app.http.HttpListener;

/**
 * 套餐列表
 */
public class TaocanListCallback implements HttpListener<QueryProductPageList4TaocanRes> {
    public ProductActivity activity;

    public TaocanListCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryProductPageList4TaocanRes res) {
        if (res.isSuccess()) {
            activity.taocanRes = res;
            activity.detailAdapter.taocanRes = res;
            activity.detailAdapter.notifyItemChanged(ProductDetailAdapter.POSITION_INFO);
        }
    }
}
