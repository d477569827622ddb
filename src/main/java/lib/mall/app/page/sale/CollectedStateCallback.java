/*
 * Stores the product's favorite state on both the activity and the detail adapter, then redraws
 * only the info row. A failed reply is ignored, so the old state stays shown.
 */
package lib.mall.app.page.sale;

import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.IsCollectedRes;
import com.weldera.andfk.app.http.HttpListener;

/**
 * 收藏状态
 */
public class CollectedStateCallback implements HttpListener<IsCollectedRes> {
    public ProductActivity activity;

    public CollectedStateCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(IsCollectedRes res) {
        if (res.isSuccess()) {
            activity.isCollectedRes = res;
            activity.detailAdapter.collectedRes = res;
            activity.detailAdapter.notifyItemChanged(ProductDetailAdapter.POSITION_INFO);
        }
    }
}
