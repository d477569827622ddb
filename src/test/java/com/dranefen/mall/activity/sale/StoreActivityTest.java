package com.dranefen.mall.activity.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest extends BrowseTestSupport {

    StoreActivity open(String id) throws Exception {
        StoreActivity activity = open(StoreActivity.class, StoreActivity.getLaunchIntent(app, id));
        return activity;
    }

    @Test
    public void storeAndItsProducts() throws Exception {
        StoreActivity activity = open("2");
        assertEquals("数码专营店", activity.nameView.getText().toString());
        assertEquals("数码好物 专业售后", activity.annView.getText().toString());
        assertEquals(1, activity.resultAdapter.getItemCount4Data());
        assertEquals("静音蓝牙耳机", activity.resultAdapter.getItem(0).title);

        StoreActivity own = open("1");
        assertEquals(3, own.resultAdapter.getItemCount4Data());
        own.pageList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ProductActivity.class.getName(), BrowseTestSupport.nextStarted(own).getComponent().getClassName());
    }

    @Test
    public void unknownStoreShowsLoadFailed() throws Exception {
        StoreActivity activity = open("9");
        assertTrue(activity.isLoadFailedShown());
        assertEquals(List.of(), activity.resultAdapter.dataList);
    }
}
