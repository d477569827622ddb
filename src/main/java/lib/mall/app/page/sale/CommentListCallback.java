/*
 * Stores the comment reply on both the activity and the detail adapter, then redraws only the
 * comment row. A failed reply is ignored, so the old row stays as it was.
 */
package lib.mall.app.page.sale;

import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.QueryCmtPageListRes;
import com.weldera.andfk.app.http.HttpListener;

/**
 * 评价（总数和第一条）
 */
public class CommentListCallback implements HttpListener<QueryCmtPageListRes> {
    public ProductActivity activity;

    public CommentListCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryCmtPageListRes res) {
        if (res.isSuccess()) {
            activity.commentRes = res;
            activity.detailAdapter.commentRes = res;
            activity.detailAdapter.notifyItemChanged(ProductDetailAdapter.POSITION_COMMENT);
        }
    }
}
