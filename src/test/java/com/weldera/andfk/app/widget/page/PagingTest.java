/*
 * Robolectric tests for paged lists: PageRecyclerView with a PageRecyclerAdapter subclass, the
 * Page counter on its own, and PageListView with a plain ArrayAdapter. Each list gets a listener
 * that counts next-page requests in the shared nextPageCalls field. The tests add rows a page at a
 * time, call nextPage and updateFooterStatus as a screen would after a load, scroll to the end or
 * tap, and then read the footer's state. They check that each page is requested once, that nothing
 * is requested while a page loads or after the last page, and how each footer state shows or hides
 * the footer.
 */
package com.weldera.andfk.app.widget.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.andfk.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    /**
     * Counts onNextPage calls from whichever list the test builds; JUnit makes a new instance for
     * each test, so it starts at 0 every time.
     */
    public int nextPageCalls;

    /**
     * Adapter whose data rows are TextViews 60 px high; the counts asserted below show one extra
     * item, the footer, after the data rows whenever a footer is in the list.
     */
    public static class RowAdapter extends PageRecyclerAdapter {
        public List<String> rows = new ArrayList<>();

        @Override
        public int getItemCount4Data() {
            return rows.size();
        }

        @Override
        public void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        void addRows(int count) {
            for (int i = 0; i < count; i++) {
                // Each row is named by its index, continuing after the rows already there.
                rows.add("row " + rows.size());
            }
            notifyDataSetChanged();
        }
    }

    private void idle() {
        // Runs main-looper tasks that fall due within the next 3 s, so smooth scrolls started
        // before it can complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void scrollToEnd(PageRecyclerView rv) {
        // The last adapter position is the footer, so scrolling there brings the list to its very
        // end.
        rv.smoothScrollToPosition(rv.getPageAdapter().getItemCount() - 1);
        idle();
    }

    /** The footer state shown at the list's end. */
    private String footer(PageRecyclerView rv) {
        // Reads the view laid out at the last position; the first of next page, loading and last
        // page that is visible wins, and if none is, the result is none.
        View footer = rv.getLayoutManager().findViewByPosition(rv.getPageAdapter().getItemCount() - 1);
        if (footer.findViewById(R.id.fk_page_footer_nextpage).getVisibility() == View.VISIBLE) {
            return "next";
        }
        if (footer.findViewById(R.id.fk_page_footer_loading).getVisibility() == View.VISIBLE) {
            return "loading";
        }
        return footer.findViewById(R.id.fk_page_footer_lastpage).getVisibility() == View.VISIBLE ? "last" : "none";
    }

    private PageRecyclerView recycler(int footerState) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageRecyclerView rv = new PageRecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setFooterState(footerState);
        rv.setOnPageListener(new OnPageListener() {
            @Override
            public void onNextPage() {
                nextPageCalls++;
            }
        });
        activity.setContentView(rv);
        return rv;
    }

    @Test
    public void pageRecyclerViewAsksForNextPagesUntilTheLast() {
        PageRecyclerView rv = recycler(PageRecyclerView.FOOTER_STATE_ALWAYS_VISIBLE);
        Page page = rv.getPage();
        // 45 rows arrive here in three batches of 20, 20 and 5.
        page.setTotalRow(45);
        RowAdapter adapter = new RowAdapter();
        adapter.addRows(20);
        rv.setAdapter(adapter);
        idle();
        // 20 rows plus the always-visible footer.
        assertEquals(21, adapter.getItemCount());

        scrollToEnd(rv);
        // Reaching the end of a list that is not yet on its last page asks for the next page once,
        // and the footer turns to loading.
        assertEquals(1, nextPageCalls);
        assertEquals("loading", footer(rv));
        // settling at the end again while that page loads asks for nothing more
        rv.scrollToPosition(0);
        idle();
        scrollToEnd(rv);
        assertEquals(1, nextPageCalls);

        // the second page arrives
        page.nextPage();
        adapter.addRows(20);
        // nextPage advances the Page, and updateFooterStatus refreshes the footer after the rows
        // arrive, so the next scroll to the end asks again.
        rv.updateFooterStatus();
        idle();
        scrollToEnd(rv);
        assertEquals(2, nextPageCalls);

        // the third and last page
        page.nextPage();
        adapter.addRows(5);
        rv.updateFooterStatus();
        idle();
        // After the third batch all 45 rows are in, so the page is the last one and reaching the
        // end asks for nothing.
        assertTrue(page.isLastPage());
        scrollToEnd(rv);
        assertEquals(2, nextPageCalls);
        assertEquals("last", footer(rv));
        // 45 rows plus the footer, which stays in the list and shows last page under
        // ALWAYS_VISIBLE.
        assertEquals(46, adapter.getItemCount());
    }

    @Test
    public void footerOnlyWithDataHidesOnTheLastPageAndNextPageTapLoads() {
        PageRecyclerView rv = recycler(PageRecyclerView.FOOTER_STATE_VISIBLE);
        rv.getPage().setTotalRow(25);
        RowAdapter adapter = new RowAdapter();
        rv.setAdapter(adapter);
        // no rows: no footer, and the list counts as empty
        assertEquals(0, adapter.getItemCount());
        assertTrue(rv.isEmpty());

        adapter.addRows(20);
        idle();
        // Position 20 is the footer, just after the 20 rows.
        rv.scrollToPosition(20);
        idle();
        assertEquals("next", footer(rv));
        // Tapping next page asks for it at once, with no scroll needed.
        rv.getLayoutManager().findViewByPosition(20).findViewById(R.id.fk_page_footer_nextpage).performClick();
        assertEquals(1, nextPageCalls);

        // Here the footer is updated before the last 5 rows are added; on the last page
        // FOOTER_STATE_VISIBLE drops the footer, so the count is just the 25 rows.
        rv.getPage().nextPage();
        rv.updateFooterStatus();
        adapter.addRows(5);
        assertEquals(25, adapter.getItemCount());
    }

    @Test
    public void oneBasedPageKeepsItsPageOnDeletesAndStopsAtTheLast() {
        Page page = new Page();
        page.setFirstPage(1);
        page.setTotalRow(45);
        // firstPage sets page 1; after nextPage the page is 2, and deleting 5 rows lowers the
        // total without moving the current page, so one more nextPage reaches the last page.
        page.firstPage();
        page.nextPage();
        page.deleteRowCount(5);
        assertEquals(2, page.getCurrentPage());
        page.nextPage();
        assertTrue(page.isLastPage());
    }

    @Test
    public void pageListViewFooterLoadsNextPageAndLeavesOnTheLastPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageListView list = new PageListView(activity);
        // 30 rows in total with 20 given first, so the footer starts on next page.
        list.setFooterState(PageListView.FOOTER_STATE_VISIBLE);
        list.getPage().setTotalRow(30);
        list.setOnPageListener(new OnPageListener() {
            @Override
            public void onNextPage() {
                nextPageCalls++;
            }
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            rows.add("row " + i);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle();
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(View.VISIBLE, list.footerView.nextPageView.getVisibility());

        // A tap asks for the next page and switches the footer to loading; scrolling back to the
        // end while it loads asks for nothing more.
        list.footerView.nextPageView.performClick();
        assertEquals(1, nextPageCalls);
        assertEquals(View.VISIBLE, list.footerView.loadingView.getVisibility());
        assertEquals(View.GONE, list.footerView.nextPageView.getVisibility());
        list.setSelection(0);
        idle();
        list.smoothScrollToPosition(20);
        idle();
        assertEquals(1, nextPageCalls);

        list.getPage().nextPage();
        for (int i = 20; i < 30; i++) {
            rows.add("row " + i);
        }
        adapter.notifyDataSetChanged();
        // Once the last 10 rows are in, updateFooterStatus shows last page and takes the footer
        // out of the list, so getCount is the 30 rows only.
        list.updateFooterStatus();
        assertEquals(View.VISIBLE, list.footerView.lastPageView.getVisibility());
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(30, list.getCount());
    }
}
