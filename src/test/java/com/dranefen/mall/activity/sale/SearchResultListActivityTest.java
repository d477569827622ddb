package com.dranefen.mall.activity.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryProductPageListRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchResultListActivityTest extends BrowseTestSupport {

    SearchResultListActivity open(String keyword) throws Exception {
        SearchResultListActivity activity = open(SearchResultListActivity.class, SearchResultListActivity.getLaunchIntent(app, keyword));
        return activity;
    }

    List<String> ids(SearchResultListActivity activity) {
        List<String> ids = new ArrayList<>();
        for (QueryProductPageListRes.Data d : activity.resultAdapter.dataList) {
            ids.add(d.id);
        }
        return ids;
    }

    void tap(SearchResultListActivity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    @Test
    public void resultsWithEachSortAndPaging() throws Exception {
        SearchResultListActivity activity = open("机");
        assertEquals("机", activity.searchText.getText().toString());
        assertEquals(List.of("101", "102", "104"), ids(activity));
        assertTrue(activity.sortComprehensive.isChecked());

        tap(activity, R.id.opt_sort_by_sales);
        assertEquals(List.of("102", "101", "104"), ids(activity));
        assertFalse(activity.sortComprehensive.isChecked());

        tap(activity, R.id.opt_sort_by_price);
        assertEquals(List.of("104", "102", "101"), ids(activity));
        tap(activity, R.id.opt_sort_by_price);
        assertEquals(List.of("101", "102", "104"), ids(activity));

        tap(activity, R.id.opt_sort_by_new);
        assertEquals(List.of("101", "102", "104"), ids(activity));
        tap(activity, R.id.opt_sort_by_new);
        assertEquals(List.of("104", "102", "101"), ids(activity));

        // two a page: pull to refresh, then scroll to the end for the next page
        activity.pageList.getPage().setPageSize(2);
        activity.onRefresh();
        settle();
        assertEquals(List.of("104", "102"), ids(activity));
        assertFalse(activity.pageList.getPage().isLastPage());
        activity.onNextPage();
        settle();
        assertEquals(List.of("104", "102", "101"), ids(activity));
        assertTrue(activity.pageList.getPage().isLastPage());
    }

    @Test
    public void plainSortTappedAgainStaysAndNoResultIsEmpty() throws Exception {
        SearchResultListActivity activity = open("机");
        tap(activity, R.id.opt_sort_by_sales);
        tap(activity, R.id.opt_sort_by_sales);
        assertTrue(activity.sortSales.isChecked());
        assertEquals("order by msales desc", activity.order);
        assertEquals(List.of("102", "101", "104"), ids(activity));
        // back to the comprehensive sort: no order
        tap(activity, R.id.opt_sort_by_comprehensive);
        assertEquals(null, activity.order);
        assertEquals(List.of("101", "102", "104"), ids(activity));

        SearchResultListActivity none = open("没有的商品");
        assertTrue(none.resultAdapter.dataList.isEmpty());
        assertTrue(none.pageList.isEmpty());
    }

    @Test
    public void failedNextPageStepsBackAndKeepsTheRows() throws Exception {
        SearchResultListActivity activity = open("机");
        activity.pageList.getPage().setPageSize(2);
        activity.onRefresh();
        settle();
        server.stop();
        activity.onNextPage();
        settle();
        assertEquals(List.of("101", "102"), ids(activity));
        assertTrue(activity.pageList.getPage().isFirstPage());
        assertFalse(activity.isLoadFailedShown());
    }
}
