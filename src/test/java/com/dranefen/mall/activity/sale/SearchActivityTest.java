package com.dranefen.mall.activity.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.dranefen.mall.R;
import com.dranefen.mall.db.po.TSearchHistoryPO;
import com.dranefen.mall.http.bean.QuerySearchHistoryListReq;
import com.dranefen.mall.http.bean.QuerySearchHistoryListRes;
import com.weldera.andfk.app.db.DBManager;
import com.weldera.andfk.app.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends BrowseTestSupport {

    SearchActivity open() throws Exception {
        SearchActivity activity = open(SearchActivity.class, SearchActivity.getLaunchIntent(app));
        return activity;
    }

    void type(SearchActivity activity, String keyword) throws Exception {
        activity.keywordInput.setText(keyword);
        activity.findViewById(R.id.btn_search).performClick();
        settle();
    }

    List<String> history(SearchActivity activity) {
        return BrowseTestSupport.texts(activity.historyList);
    }

    int localRows() {
        DBManager manager = DBManager.getInstance();
        manager.openReadable();
        int n = manager.count(TSearchHistoryPO.class, "where userid is null", null);
        manager.close();
        return n;
    }

    @Test
    public void hotSearchesAndLocalHistorySavedShownCleared() throws Exception {
        SearchActivity activity = open();
        assertEquals(List.of("手机", "耳机", "电饭煲"), BrowseTestSupport.texts(activity.discoveryList));
        assertTrue(history(activity).isEmpty());

        type(activity, "耳机");
        Intent result = BrowseTestSupport.nextStarted(activity);
        assertEquals(SearchResultListActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("耳机", result.getStringExtra("keyword"));
        type(activity, "手机");
        // the same keyword again moves to the front, once
        type(activity, "耳机");
        assertEquals(List.of("耳机", "手机"), history(activity));
        assertEquals(2, localRows());

        // a new visit shows the history kept in the DB, newest first
        SearchActivity again = open();
        assertEquals(List.of("耳机", "手机"), history(again));
        // a hot search is searched when tapped
        BrowseTestSupport.withText(again.discoveryList, "电饭煲").performClick();
        settle();
        assertEquals("电饭煲", BrowseTestSupport.nextStarted(again).getStringExtra("keyword"));

        again.findViewById(R.id.tv_clear_history).performClick();
        settle();
        assertTrue(history(again).isEmpty());
        assertEquals(0, localRows());
    }

    @Test
    public void loggedInHistoryIsTheServersAndIsClearedThere() throws Exception {
        login("13800000001", "abc123");
        SearchActivity activity = open();
        type(activity, "耳机");
        // the search itself (the result list's request) keeps it on the server
        open(SearchResultListActivity.class, BrowseTestSupport.nextStarted(activity));
        assertEquals(List.of("耳机"), history(activity));
        assertEquals(0, localRows());

        SearchActivity again = open();
        assertEquals(List.of("耳机"), history(again));
        again.findViewById(R.id.tv_clear_history).performClick();
        settle();
        assertTrue(history(again).isEmpty());

        final QuerySearchHistoryListRes[] out = new QuerySearchHistoryListRes[1];
        HttpUtils.asyncRequest(new QuerySearchHistoryListReq(app), res -> out[0] = res);
        settle();
        assertTrue(out[0].data.search.isEmpty());
        assertEquals(3, out[0].data.hot_search.size());
    }

    @Test
    public void emptyKeywordIsRefusedWithItsToast() throws Exception {
        SearchActivity activity = open();
        type(activity, "");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(BrowseTestSupport.nextStarted(activity));
        assertTrue(history(activity).isEmpty());

        // the keyboard's search action searches the same way
        activity.keywordInput.setText("手机");
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("手机", BrowseTestSupport.nextStarted(activity).getStringExtra("keyword"));
    }
}
