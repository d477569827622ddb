package com.dranefen.mall.activity;

import static org.junit.Assert.assertEquals;

import com.dranefen.mall.activity.sale.BrowseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest extends BrowseTestSupport {

    @Test
    public void opensAtThePositionGivenAndPages() throws Exception {
        String[] urls = {"/uploads/a.jpg", "/uploads/b.jpg", "/uploads/c.jpg"};
        ImageActivity activity = open(ImageActivity.class, ImageActivity.getLaunchIntent(app, urls, 1));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("2/3", activity.toolbar.getTitleView().getText().toString());

        activity.viewPager.setCurrentItem(2);
        settle();
        assertEquals("3/3", activity.toolbar.getTitleView().getText().toString());
        activity.viewPager.setCurrentItem(0);
        settle();
        assertEquals("1/3", activity.toolbar.getTitleView().getText().toString());

        ImageActivity first = open(ImageActivity.class, ImageActivity.getLaunchIntent(app, urls));
        assertEquals(0, first.viewPager.getCurrentItem());
        assertEquals("1/3", first.toolbar.getTitleView().getText().toString());
    }
}
