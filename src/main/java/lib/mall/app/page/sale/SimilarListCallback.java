/*
 * Stores a successful similar-spec response on the activity without re-rendering anything. A
 * failed response is ignored, so the activity keeps whatever list it held before.
 */
package lib.mall.app.page.sale;

import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.QueryProductList4SimilarRes;
import com.weldera.andfk.app.http.HttpListener;

/**
 * 同款的规格列表，选规格框用
 */
public class SimilarListCallback implements HttpListener<QueryProductList4SimilarRes> {
    public ProductActivity activity;

    public SimilarListCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryProductList4SimilarRes res) {
        if (res.isSuccess()) {
            activity.similarRes = res;
        }
    }
}
