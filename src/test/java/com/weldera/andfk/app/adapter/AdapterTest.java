/*
 * Tests two adapters. SimpleFragmentPagerAdapter feeds FKFragment pages into a ViewPager, and
 * FKLinearAdapter renders a list into a LinearLayout. PageFragment is a minimal FKFragment that
 * shows its number from its arguments and records each onUserVisibleHint call. That lets the test
 * check which pages were created, resumed and told they are visible, and where the loading overlay
 * sits. The linear test renders three lists in turn to check that each render replaces the
 * previous children.
 */
package com.weldera.andfk.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.weldera.andfk.app.view.FKFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    /**
     * Public and static with an implicit no-argument constructor, as the fragment manager needs to
     * re-create a fragment by reflection.
     */
    public static class PageFragment extends FKFragment {
        /**
         * An ordered record of every visibility callback, so a list holding one true means exactly
         * one call, made with true.
         */
        public List<Boolean> visibleHints = new ArrayList<>();

        @Override
        public View onCreateChildView(LayoutInflater inflater, Bundle savedInstanceState) {
            TextView tv = new TextView(getContext());
            // Reads "n" from the arguments set in of(); a PageFragment built without of() has no
            // arguments to read.
            tv.setText("page " + getArguments().getInt("n"));
            return tv;
        }

        @Override
        public void onUserVisibleHint(boolean isVisible) {
            visibleHints.add(isVisible);
        }

        /**
         * The page number goes in the arguments Bundle rather than a field, so it survives the
         * fragment being re-created.
         */
        static PageFragment of(int n) {
            PageFragment f = new PageFragment();
            Bundle args = new Bundle();
            args.putInt("n", n);
            f.setArguments(args);
            return f;
        }
    }

    @Test
    public void simpleFragmentPagerAdapterPagesFragmentsInAViewPager() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager needs a view id, because the fragment manager attaches page fragments to their
        // container by id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(activity.getSupportFragmentManager());
        PageFragment[] pages = {PageFragment.of(0), PageFragment.of(1), PageFragment.of(2)};
        for (PageFragment f : pages) {
            adapter.addFragment(f);
        }
        pager.setAdapter(adapter);
        // Idling runs the fragment transactions the pager commits while it populates its pages.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, adapter.getCount());
        assertSame(pages[2], adapter.getItem(2));
        assertTrue(pages[0].isResumed());
        assertEquals("page 0", ((TextView) pages[0].contentView).getText().toString());
        // the first page is told it is seen, for the first time
        assertEquals(Arrays.asList(true), pages[0].visibleHints);
        // With ViewPager's default offscreen limit of one, page 0 is current, page 1 is added
        // beside it, and page 2 is not created yet.
        assertTrue(pages[1].isAdded());
        assertFalse(pages[2].isAdded());

        // false turns off smooth scrolling, so the switch completes without an animation.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages[2].isResumed());
        assertTrue(pages[2].getUserVisibleHint());
        assertFalse(pages[0].getUserVisibleHint());
        // Page 2 gets exactly one callback, with true, on becoming current.
        assertEquals(Arrays.asList(true), pages[2].visibleHints);

        // an overlay of a page covers its content inside the page's frame
        pages[2].showLoading();
        // The overlay is placed as a child of frameView, and isLoadingShown reports it.
        assertSame(pages[2].frameView, pages[2].loadingView.getParent());
        assertTrue(pages[2].isLoadingShown());
    }

    @Test
    public void fkLinearAdapterLaysOutOneViewPerItem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        FKLinearAdapter<String> adapter = new FKLinearAdapter<String>(activity) {
            @Override
            public View getView(LinearLayout parent, int position) {
                TextView tv = new TextView(context);
                tv.setText(getItem(position));
                return tv;
            }
        };
        // Three items render as three children in order, with "c" last.
        adapter.setDataList(Arrays.asList("a", "b", "c"));
        adapter.renderTo(layout);
        assertEquals(3, layout.getChildCount());
        assertEquals("c", ((TextView) layout.getChildAt(2)).getText().toString());

        // Rendering one item after three leaves exactly one child, so renderTo removes the old
        // views before adding the new ones.
        adapter.setDataList(Arrays.asList("x"));
        adapter.renderTo(layout);
        assertEquals(1, layout.getChildCount());
        assertEquals("x", ((TextView) layout.getChildAt(0)).getText().toString());

        // A null list renders no children and throws nothing.
        adapter.setDataList(null);
        adapter.renderTo(layout);
        assertEquals(0, layout.getChildCount());
    }
}
