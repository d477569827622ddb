/*
 * Handles the product detail response. Loading state is ended for every result. Only on success is
 * the product stored and rendered, and the follow-up requests for collected state, packages,
 * comments, store products and similar specs started.
 */
package lib.mall.app.page.sale;

import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.QueryProductRes;
import com.weldera.andfk.app.http.HttpListener;

/**
 * 商品详情加载完成：显示商品，再加载收藏状态、套餐、评价、店铺商品和规格
 */
public class ProductLoadCallback implements HttpListener<QueryProductRes> {
    public ProductActivity activity;

    public ProductLoadCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryProductRes res) {
        activity.completeLoading(res);
        if (res.isSuccess()) {
            activity.productRes = res;
            activity.renderProduct();
            activity.loadCollectedState();
            activity.loadTaocanList();
            activity.loadCommentList();
            activity.loadStoreProductList();
            activity.loadSimilarList();
        }
    }
}
