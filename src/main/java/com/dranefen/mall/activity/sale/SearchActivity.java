/*
 * Search entry screen. onCreate sets up a flexbox history list and a two-column hot-search grid,
 * then requests both lists from the server through SearchHistoryLoadListener; showHistory and
 * showHotSearch fill the adapters from that response. A search started by the keyboard action or
 * the search button opens SearchResultListActivity and records the keyword: straight into the
 * history adapter when logged in, or through a background SimpleTask with SearchSaveTaskListener
 * otherwise. Clearing history calls the server when logged in; otherwise it deletes local rows
 * whose userid is null and empties the list at once.
 */
package com.dranefen.mall.activity.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import internal.support.common.ext.util.ActListParser;
import internal.mall.app.activity.sale.ClearHistoryListener;
import internal.mall.app.activity.sale.HotSearchAdapter;
import internal.mall.app.activity.sale.HistorySearchAdapter;
import internal.mall.app.activity.sale.HistoryItemCallback;
import internal.mall.app.activity.sale.HotItemCallback;
import internal.mall.app.activity.sale.LocalHistoryTaskListener;
import internal.mall.app.activity.sale.SearchHistoryLoadListener;
import internal.mall.app.activity.sale.SearchSaveTaskListener;
import internal.mall.app.decoration.SpaceItemDecoration;
import support.app.mall.account.UserManager;

import com.weldera.andfk.app.db.DBManager;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.task.SimpleTask;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.GridSpaceDecoration;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.db.po.TSearchHistoryPO;
import com.dranefen.mall.http.bean.ClearSearchHistoryReq;
import com.dranefen.mall.http.bean.QuerySearchHistoryListReq;
import com.dranefen.mall.http.bean.QuerySearchHistoryListRes;
import com.dranefen.mall.impl.CommonFlexboxLayoutManager;

/** 搜索 */
public class SearchActivity extends BaseActivity implements View.OnClickListener
    , TextView.OnEditorActionListener {
    public EditText keywordInput;
    public CustomRecyclerView historyList;
    public HistorySearchAdapter historyAdapter;
    public CustomRecyclerView discoveryList;
    public HotSearchAdapter discoveryAdapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_search_activity);
        ActListParser.setupToolbar(this, R.id.toolbar, -1);
        keywordInput = findViewById(R.id.et_keyword);
        historyList = findViewById(R.id.list_history);
        discoveryList = findViewById(R.id.list_discovery);

        keywordInput.setOnEditorActionListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.tv_clear_history).setOnClickListener(this);

        historyList.setLayoutManager(new CommonFlexboxLayoutManager(this));
        historyList.addItemDecoration(new SpaceItemDecoration(
            this, R.drawable.space_both12));
        // Nested scrolling is turned off on both lists here and below.
        historyList.setNestedScrollingEnabled(false);
        historyAdapter = new HistorySearchAdapter(this);
        historyAdapter.setAdapterItemCallback(new HistoryItemCallback(this));
        historyList.setAdapter(historyAdapter);

        // Hot searches are laid out two per row, with 12dp between rows.
        discoveryList.setLayoutManager(new GridLayoutManager(this, 2));
        discoveryList.addItemDecoration(new GridSpaceDecoration()
            .setVerticalSpacing((int)DisplayUtils.dip2px(this, 12))
            .setShowVerticalSpaces(5));
        discoveryList.setNestedScrollingEnabled(false);
        discoveryAdapter = new HotSearchAdapter(this);
        discoveryAdapter.setAdapterItemCallback(new HotItemCallback(this));
        discoveryList.setAdapter(discoveryAdapter);

        // One response carries both history and hot search lists; its listener passes them on to
        // showHistory and showHotSearch.
        HttpUtils.asyncRequest(new QuerySearchHistoryListReq(this)
            , new SearchHistoryLoadListener(this));
    }

    /** 显示搜索历史 */
    public void showHistory(QuerySearchHistoryListRes res) {
        historyAdapter.setDataList(res.data.search);
        historyAdapter.notifyDataSetChanged();
        // updateEmptyStatus runs after the adapter has changed so that the empty view matches the
        // new count.
        historyList.updateEmptyStatus();
    }

    /** 显示热门搜索 */
    public void showHotSearch(QuerySearchHistoryListRes res) {
        discoveryAdapter.setDataList(res.data.hot_search);
        discoveryAdapter.notifyDataSetChanged();
        discoveryList.updateEmptyStatus();
    }

    /** 通过后台任务加载搜索历史 */
    public void loadLocalHistory() {
        // The task itself does no work; LocalHistoryTaskListener supplies the background work and
        // the result handling.
        SimpleTask task = new SimpleTask<>();
        task.setOnTaskListener(new LocalHistoryTaskListener(this));
        task.executeTask(new Void[0]);
    }

    /** 清空历史列表的显示 */
    public void clearHistoryList() {
        historyAdapter.clearData();
        historyAdapter.notifyDataSetChanged();
        historyList.updateEmptyStatus();
    }

    /** 清空搜索历史 */
    public final void clearHistory() {
        // Logged-in users clear history on the server; the progress state is handled by
        // ClearHistoryListener.
        if (UserManager.getInstance().isLoggedIn()) {
            showProgressing();
            HttpUtils.asyncRequest(new ClearSearchHistoryReq(this)
                , new ClearHistoryListener(this));
        } else {
            // Guest history is stored locally with a null userid. The database is opened for
            // writing only for this one delete, and the list is cleared without waiting for any
            // result.
            DBManager manager = DBManager.getInstance();
            manager.openWritable();
            manager.delete(TSearchHistoryPO.class, "where userid is null", null);
            manager.close();
            clearHistoryList();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.et_keyword: {
                // Only the search action on et_keyword is consumed; every other action returns
                // false so the system handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search: {
                search(keywordInput.getText().toString());
                break;
            }
            case R.id.tv_clear_history: {
                clearHistory();
                break;
            }
        }
    }

    /** 开始搜索 */
    public final void search(String keyword) {
        // TextUtils.isEmpty rejects only null and "". A keyword of spaces passes, and keywords are
        // not trimmed.
        if (TextUtils.isEmpty(keyword)) {
            App.getApp(this).showToast("请输入关键字");
        } else {
            WindowUtils.hideSoftInput(getWindow());
            // The result screen is started before the history is updated.
            startActivity(SearchResultListActivity.getLaunchIntent(this, keyword));

            // 已登录时直接更新历史列表，未登录时交由后台任务处理
            if (UserManager.getInstance().isLoggedIn()) {
                addHistory(keyword);
            } else {
                SimpleTask task = new SimpleTask<>();
                task.setOnTaskListener(new SearchSaveTaskListener(this));
                task.executeTask(new String[]{keyword});
            }
        }
    }

    /** 将搜索保存到内存和历史列表 */
    public final void addHistory(String keyword) {
        // Moves a keyword to the front of the history, or inserts it there. Example: with [a, b,
        // c], "b" gives [b, a, c] and "d" gives [d, a, b, c]; titles are compared exactly and are
        // case-sensitive.
        QuerySearchHistoryListRes.Data.Search search = new QuerySearchHistoryListRes.Data.Search();
        search.title = keyword;

        boolean isModifyList = false;  // 是否更改了历史列表的位置列表
        int searchCount = historyAdapter.getItemCount();
        // The empty case and the not-found case both insert the new entry at index 0.
        if (searchCount == 0) {
            historyAdapter.addData(0, search);
        } else {
            for (int i = 0; i < searchCount; i++) {
                QuerySearchHistoryListRes.Data.Search existSearch
                    = historyAdapter.getItem(i);
                if (TextUtils.equals(
                    existSearch.title, keyword)) {
                    // Removing the found entry and adding it back at index 0 moves it to the
                    // front; break stops at the first match, so any later duplicate stays in
                    // place.
                    historyAdapter.getDataList().remove(i);
                    historyAdapter.getDataList().add(0, existSearch);
                    isModifyList = true;
                    break;
                }
            }
            if (!isModifyList) {
                // 如果没有历史列表中没有查询到这个搜索，添加到第0位
                historyAdapter.addData(0, search);
            }
        }
        historyAdapter.notifyDataSetChanged();
        historyList.updateEmptyStatus();
    }
}
