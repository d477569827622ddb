/*
 * Saves a keyword searched by a user who is not logged in to the local database in the background,
 * then adds it to the activity's history on the UI thread. Before inserting, earlier rows with the
 * same keyword and a null userid are deleted, so each keyword keeps one row with its latest date.
 */
package internal.mall.app.activity.sale;

import com.dranefen.mall.activity.sale.SearchActivity;
import com.dranefen.mall.db.po.TSearchHistoryPO;
import com.weldera.andfk.app.db.DBManager;
import com.weldera.andfk.app.task.SimpleTask;

import java.util.Date;

/**
 * 未登录时把搜索的关键字存入本机（同一关键字只留最近一次），再加到历史列表前面
 */
public class SearchSaveTaskListener implements SimpleTask.OnTaskListener<String, String> {
    public SearchActivity activity;

    public SearchSaveTaskListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public String onBackground(String... params) {
        // Only the first parameter is used, and it must be the keyword.
        String keyword = params[0];
        TSearchHistoryPO po = new TSearchHistoryPO();
        po.keyword = keyword;
        po.last_search_date = new Date();
        DBManager manager = DBManager.getInstance();
        // Takes the same DBManager lock as LocalHistoryTaskListener, so a save and a load do not
        // interleave.
        synchronized (manager) {
            manager.openWritable();
            // Deleting before inserting means searching the same keyword twice leaves one row,
            // dated the second time.
            manager.delete(TSearchHistoryPO.class, "where userid is null and keyword=?", new Object[]{keyword});
            manager.insert(po);
            manager.close();
        }
        return keyword;
    }

    @Override
    public void onUiThread(String keyword) {
        activity.addHistory(keyword);
    }
}
