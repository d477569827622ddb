/*
 * Handles the reply carrying hot searches and search history. Hot searches are shown on success
 * whether or not the user is logged in. A logged-in user gets their history from this reply, and
 * only on success. A user who is not logged in gets the local history, whether or not the reply
 * succeeded.
 */
package internal.mall.app.activity.sale;

import com.dranefen.mall.activity.sale.SearchActivity;
import com.dranefen.mall.http.bean.QuerySearchHistoryListRes;
import com.weldera.andfk.app.http.HttpListener;

import support.app.mall.account.UserManager;

/**
 * 热门搜索和搜索历史：登录时历史来自服务器，未登录时来自本机数据库
 */
public class SearchHistoryLoadListener implements HttpListener<QuerySearchHistoryListRes> {
    public SearchActivity activity;

    public SearchHistoryLoadListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QuerySearchHistoryListRes res) {
        if (res.isSuccess()) {
            activity.showHotSearch(res);
        }
        if (UserManager.getInstance().isLoggedIn()) {
            if (res.isSuccess()) {
                activity.showHistory(res);
            }
        } else {
            activity.loadLocalHistory();
        }
    }
}
