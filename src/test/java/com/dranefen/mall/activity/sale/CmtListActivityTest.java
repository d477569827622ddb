package com.dranefen.mall.activity.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.mall.ui.page.sale.CmtListFragment;

import com.dranefen.mall.R;
import com.dranefen.mall.activity.ImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CmtListActivityTest extends BrowseTestSupport {

    CmtListActivity open(String id) throws Exception {
        CmtListActivity activity = open(CmtListActivity.class, CmtListActivity.getLaunchIntent(app, id));
        return activity;
    }

    List<String> descs(CmtListFragment fragment) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.dataList.size(); i++) {
            out.add(fragment.adapter.dataList.get(i).desc);
        }
        return out;
    }

    @Test
    public void commentsByGrade() throws Exception {
        CmtListActivity activity = open("101");
        assertEquals("全部评价(4)", activity.toolbar.getTitleView().getText().toString());
        assertEquals(List.of("全部", "好评", "中评", "差评", "有图"), BrowseTestSupport.texts(activity.indicator));

        int[] counts = {4, 2, 1, 1, 2};
        for (int tab = 0; tab < counts.length; tab++) {
            BrowseTestSupport.withText(activity.indicator, activity.indicatorTitles[tab]).performClick();
            settle();
            assertEquals(tab, activity.viewPager.getCurrentItem());
            CmtListFragment fragment = (CmtListFragment) activity.pagerAdapter.getItem(tab);
            assertEquals(activity.indicatorTitles[tab], counts[tab], fragment.adapter.dataList.size());
        }
        CmtListFragment all = (CmtListFragment) activity.pagerAdapter.getItem(0);
        assertEquals(List.of("电池不耐用", "一般般", "物流很快", "屏幕很大，运行流畅"), descs(all));
        CmtListFragment bad = (CmtListFragment) activity.pagerAdapter.getItem(3);
        assertEquals(List.of("电池不耐用"), descs(bad));

        // a comment's picture opens the viewer at it
        CmtListFragment pictures = (CmtListFragment) activity.pagerAdapter.getItem(4);
        activity.viewPager.setCurrentItem(4);
        settle();
        View row = pictures.pageList.findViewHolderForAdapterPosition(1).itemView;
        ((ViewGroup) row.findViewById(R.id.lyt_images)).getChildAt(1).performClick();
        Intent viewer = BrowseTestSupport.nextStarted(activity);
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getStringArrayExtra("urls").length);
        assertEquals(1, viewer.getIntExtra("init_position", -1));
    }

    @Test
    public void productWithoutCommentsShowsTheEmptyText() throws Exception {
        CmtListActivity activity = open("103");
        assertEquals("全部评价(0)", activity.toolbar.getTitleView().getText().toString());
        CmtListFragment all = (CmtListFragment) activity.pagerAdapter.getItem(0);
        assertTrue(all.adapter.dataList.isEmpty());
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.tv_empty).getVisibility());
    }
}
