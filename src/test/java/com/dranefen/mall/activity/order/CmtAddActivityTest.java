/*
 * Drives the review screen for order 7004 (received) and order 7003 (not received). Tests tap
 * stars on the goods rows and on the three store ratings, and hand a gallery image back by hand so
 * it is uploaded. Each submit is checked through the toast and through the stub server's order
 * record. The first test also opens the product's comment list to find the new review there. The
 * others check the order in which missing ratings are reported and the refusals that keep the
 * screen open.
 */
package com.dranefen.mall.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dranefen.mall.R;
import com.dranefen.mall.activity.sale.CmtListActivity;
import com.dranefen.mall.http.bean.QueryCmtPageListRes;
import com.dranefen.mall.widget.StarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.mall.ui.page.sale.CmtListFragment;

import mallapi.OrderArea;
import support.mall.app.ui.order.CmtGoodsAdapter;

/**
 * Reviewing a received order: stars for the goods and the store, text and an image
 * uploaded, submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class CmtAddActivityTest extends OrderTestSupport {

    CmtAddActivity open(String orderId) throws Exception {
        return open(CmtAddActivity.class, CmtAddActivity.getLaunchIntent(app, orderId));
    }

    /**
     * A StarView's children are its stars in order, so star n is child n-1; tapping child 3 gives
     * a 4-star rating.
     */
    static void tapStar(StarView view, int star) {
        view.getChildAt(star - 1).performClick();
    }

    void submit(CmtAddActivity activity) throws Exception {
        // submit() settles after the click, so the toast and the finishing state checked next
        // reflect the server's reply.
        activity.findViewById(R.id.btn_submit).performClick();
        settle();
    }

    @Test
    public void reviewWithTextAndImageIsSubmitted() throws Exception {
        CmtAddActivity activity = open("7004");
        assertEquals(1, activity.goodsAdapter.getCount());
        // The adapter keeps its row holders, and holder 0 is the only goods line of order 7004.
        CmtGoodsAdapter.ItemHolder row = activity.goodsAdapter.holders.get(0);
        assertEquals("静音蓝牙耳机", row.titleText.getText().toString());

        tapStar(row.starView, 5);
        row.remarkText.setText("音质很好");
        // pick an image from the gallery: it is uploaded at once
        activity.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The add button asks the gallery for an image with ACTION_PICK, started for a result.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = File.createTempFile("cmt", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle();
        // The image is uploaded as soon as it is picked, so its URL is available before submit.
        String[] urls = row.imageUploadView.getUploadedUrls();
        assertEquals(1, urls.length);

        tapStar(activity.descStar, 4);
        tapStar(activity.serviceStar, 5);
        tapStar(activity.logisticsStar, 3);
        submit(activity);

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        OrderArea.Order order = order("7004");
        // A successful review moves the order from status 4 to 5.
        assertEquals(5, order.status);
        assertEquals(5, order.goods.get(0).star);
        assertEquals("音质很好", order.goods.get(0).remark);
        assertEquals(urls[0], order.goods.get(0).img);
        assertTrue(server.uploads.containsKey(urls[0]));
        // The store ratings map to descStar → egoal, serviceStar → startnum and logisticsStar →
        // pgoal. The values 4, 5 and 3 are all different, so a swapped field would fail.
        assertEquals(4, order.egoal);
        assertEquals(5, order.startnum);
        assertEquals(3, order.pgoal);

        // the product's comments count it and show it among those with images
        CmtListActivity cmts = open(CmtListActivity.class, CmtListActivity.getLaunchIntent(app, "102"));
        // The count of 2 in the title includes the review just submitted.
        assertEquals("全部评价(2)", cmts.toolbar.getTitleView().getText().toString());
        // Page 4 of the pager is the tab of reviews with images, and the new review comes first on
        // it.
        cmts.viewPager.setCurrentItem(4);
        settle();
        QueryCmtPageListRes.Data.List.Data2 mine = ((CmtListFragment) cmts.pagerAdapter.getItem(4)).adapter.dataList.get(0);
        // The entry shows the reviewing account's nick and avatar from the stub server, together
        // with the rating, text and uploaded image URL.
        assertEquals(List.of("小明", "/uploads/avatar1.jpg", 5, "音质很好", urls[0]), List.of(mine.nick, mine.himg, mine.star, mine.desc, mine.img));
    }

    @Test
    public void eachMissingRatingIsRefusedWithItsToast() throws Exception {
        CmtAddActivity activity = open("7004");

        submit(activity);
        // Missing ratings are reported one per submit, in a fixed order: goods, then description
        // match, then service, then logistics.
        assertEquals("请对商品评分", ShadowToast.getTextOfLatestToast());
        tapStar(activity.goodsAdapter.holders.get(0).starView, 4);
        submit(activity);
        assertEquals("请对商品与描述相符评分", ShadowToast.getTextOfLatestToast());
        tapStar(activity.descStar, 5);
        submit(activity);
        assertEquals("请对卖家的服务态度评分", ShadowToast.getTextOfLatestToast());
        tapStar(activity.serviceStar, 5);
        submit(activity);
        assertEquals("请对物流服务的质量评分", ShadowToast.getTextOfLatestToast());

        // None of the refused submits changed the order, which is still at status 4.
        assertEquals(4, order("7004").status);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedSubmitKeepsTheScreen() throws Exception {
        CmtAddActivity activity = open("7004");
        tapStar(activity.goodsAdapter.holders.get(0).starView, 5);
        tapStar(activity.descStar, 5);
        tapStar(activity.serviceStar, 5);
        tapStar(activity.logisticsStar, 5);
        // reviewed meanwhile on another device
        order("7004").status = 5;

        // Status 5 is what a successful review sets, so the server now refuses this submit.
        submit(activity);

        assertEquals("该订单不能评价", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void orderNotReceivedCannotBeReviewed() throws Exception {
        CmtAddActivity activity = open("7003");

        assertTrue(activity.isLoadFailedShown());
        // Nothing is loaded for an order that is not received, so the goods adapter stays empty.
        assertEquals(0, activity.goodsAdapter.getCount());
    }
}
