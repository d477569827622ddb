package com.dranefen.mall.activity.sale;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dranefen.mall.R;
import com.dranefen.mall.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's tabs open the browse screens from their items. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsBrowseTest extends BrowseTestSupport {

    /** Taps the item showing the text (the nearest view that takes taps). */
    Intent tapItem(MainActivity activity, String text) {
        View view = BrowseTestSupport.withText(activity.currentFragment.getView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return BrowseTestSupport.nextStarted(activity);
    }

    void tab(MainActivity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    @Test
    public void tabItemsOpenProductsAndCategories() throws Exception {
        login("13800000001", "abc123");
        MainActivity activity = open(MainActivity.class, new Intent(app, MainActivity.class));

        Intent product = tapItem(activity, "智能电饭煲 3L");
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("103", product.getStringExtra(""));

        tab(activity, R.id.item2);
        Intent category = tapItem(activity, "蓝牙耳机");
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("数码", category.getStringExtra("title"));

        tab(activity, R.id.item3);
        assertEquals("102", tapItem(activity, "静音蓝牙耳机").getStringExtra(""));

        tab(activity, R.id.item4);
        assertEquals("101", tapItem(activity, "星河手机 X1").getStringExtra(""));
    }
}
