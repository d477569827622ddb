/*
 * Robolectric tests that open the share board of a bare BaseActivity, check its two entries, and
 * follow a tap through to the toast that reports the share's result. openBoard and item are
 * helpers that both tests share. The outcome of the first share is preset with
 * UMShareAPI.setNextShareResult before the tap.
 */
package com.dranefen.mall.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    static AlertDialog openBoard(BaseActivity activity) {
        activity.openShareBoard("http://127.0.0.1/item/1", "商品", "好物分享");
        // Idling the main looper runs any posted work, so a dialog shown through a posted message
        // is on screen before getLatestAlertDialog reads it back.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String item(AlertDialog board, int position) {
        ListView list = board.getListView();
        // Each adapter item is turned into text with String.valueOf, so a label compares as a
        // plain string whatever item type the adapter holds.
        return String.valueOf(list.getAdapter().getItem(position));
    }

    @Test
    public void share_boardShowsWeChatAndMoments_shareReachesResultListener() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AlertDialog board = openBoard(activity);
        assertEquals(2, board.getListView().getAdapter().getCount());
        assertEquals("微信", item(board, 0));
        assertEquals("朋友圈", item(board, 1));

        // The next share is made to report success, so tapping the first entry is expected to end
        // in the success toast.
        UMShareAPI.setNextShareResult(true);
        shadowOf(board).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void share_withoutWeChatInstalled_saysItFailed() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AlertDialog board = openBoard(activity);
        // This test presets no result; the assertion expects a tap on the second entry to end in
        // the failure toast.
        shadowOf(board).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
