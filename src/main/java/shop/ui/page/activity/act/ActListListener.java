/*
 * Handles the activity list response. On success it keeps the result, resets paging and loads the
 * first product page; on failure it ends loading on the list with that response.
 */
package shop.ui.page.activity.act;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.act.ActActivity;
import com.dranefen.mall.http.bean.QueryActListRes;

/**
 * 活动列表返回后加载第一页活动商品
 */
public class ActListListener implements HttpListener<QueryActListRes> {
    public ActActivity activity;

    public ActListListener(ActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryActListRes res) {
        if (res.isSuccess()) {
            activity.actListRes = res;
            // The page is reset before loading so the request asks for the first page instead of
            // continuing from an earlier one.
            activity.list.getPage().firstPage();
            activity.loadProductList();
        } else {
            activity.completeLoading(res, activity.list);
        }
    }
}
