/*
 * Loads the search history for a user who is not logged in from the local database, then shows it.
 * onBackground reads rows with a null userid, newest first, and turns each row into a Search entry
 * in a new QuerySearchHistoryListRes. onUiThread then passes that result to showHistory.
 */
package internal.mall.app.activity.sale;

import com.dranefen.mall.activity.sale.SearchActivity;
import com.dranefen.mall.db.po.TSearchHistoryPO;
import com.dranefen.mall.http.bean.QuerySearchHistoryListRes;
import com.weldera.andfk.app.db.DBManager;
import com.weldera.andfk.app.task.SimpleTask;

import java.util.List;

/**
 * 读本机的搜索历史（未登录，userid为空），最近的在前
 */
public class LocalHistoryTaskListener implements SimpleTask.OnTaskListener<Void, QuerySearchHistoryListRes> {
    public SearchActivity activity;

    public LocalHistoryTaskListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public QuerySearchHistoryListRes onBackground(Void... params) {
        DBManager manager = DBManager.getInstance();
        List<TSearchHistoryPO> list;
        // Locks the shared DBManager instance so this open, query and close sequence does not
        // interleave with SearchSaveTaskListener, which takes the same lock.
        synchronized (manager) {
            manager.openReadable();
            // Sorting by last_search_date descending keeps the newest keyword first in the list.
            list = manager.queryList(TSearchHistoryPO.class, "where userid is null order by last_search_date desc", null);
            manager.close();
        }
        QuerySearchHistoryListRes res = new QuerySearchHistoryListRes();
        for (TSearchHistoryPO po : list) {
            QuerySearchHistoryListRes.Data.Search search = new QuerySearchHistoryListRes.Data.Search();
            // The numeric row id becomes a string, and the keyword is used as the title, matching
            // the shape of server entries.
            search.id = String.valueOf(po.id);
            search.title = po.keyword;
            res.data.search.add(search);
        }
        return res;
    }

    @Override
    public void onUiThread(QuerySearchHistoryListRes res) {
        activity.showHistory(res);
    }
}
