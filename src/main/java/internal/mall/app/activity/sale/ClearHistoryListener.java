/*
 * Handles the reply to clearing the search history on the server. The progress indicator is hidden
 * first. On success the history list is emptied; on failure the server's message is shown as a
 * toast and the list keeps its entries.
 */
package internal.mall.app.activity.sale;

import com.dranefen.mall.App;
import com.dranefen.mall.activity.sale.SearchActivity;
import com.dranefen.mall.http.bean.ClearSearchHistoryRes;
import com.weldera.andfk.app.http.HttpListener;

/**
 * 服务器上的搜索历史已清空：清空列表
 */
public class ClearHistoryListener implements HttpListener<ClearSearchHistoryRes> {
    public SearchActivity activity;

    public ClearHistoryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(ClearSearchHistoryRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            activity.clearHistoryList();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
