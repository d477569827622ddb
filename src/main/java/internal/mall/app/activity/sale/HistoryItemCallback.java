/*
 * On a tap on a history keyword, puts the keyword into the search box and searches for it, so the
 * box matches the search that ran.
 */
package internal.mall.app.activity.sale;

import android.view.View;

import com.dranefen.mall.activity.sale.SearchActivity;
import com.weldera.andfk.app.adapter.AdapterItemCallback;

/**
 * 点击历史关键字：再次搜索
 */
public class HistoryItemCallback implements AdapterItemCallback {
    public SearchActivity activity;

    public HistoryItemCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEvent(View v, int pos) {
        // pos indexes historyAdapter, the adapter whose holder reported the tap.
        String keyword = activity.historyAdapter.getItem(pos).title;
        activity.keywordInput.setText(keyword);
        activity.search(keyword);
    }
}
