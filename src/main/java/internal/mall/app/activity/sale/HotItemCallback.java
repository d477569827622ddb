/*
 * On a tap on a hot search term, puts the term into the search box and searches for it, so the box
 * matches the search that ran.
 */
package internal.mall.app.activity.sale;

import android.view.View;

import com.dranefen.mall.activity.sale.SearchActivity;
import com.weldera.andfk.app.adapter.AdapterItemCallback;

/**
 * 点击热门搜索：搜索它
 */
public class HotItemCallback implements AdapterItemCallback {
    public SearchActivity activity;

    public HotItemCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEvent(View v, int pos) {
        // pos indexes discoveryAdapter, the adapter whose holder reported the tap.
        String keyword = activity.discoveryAdapter.getItem(pos).title;
        activity.keywordInput.setText(keyword);
        activity.search(keyword);
    }
}
