/*
 * Exercises the after-sale flow on the stub server's orders 7003 and 7004, screen by screen. The
 * selection screen passes the chosen goods to the submit screen through an intent started for
 * result with request code 2000. The submit screen uploads an image and posts the request. When
 * the selection gets the result back, it starts the detail screen and finishes. apply() runs this
 * path once, and three tests then drive the detail screen by changing the stub's AftersaleArea and
 * refreshing. Results are checked on screen through collected view texts and in the stub's stored
 * after-sale records, orders and uploads.
 */
package com.dranefen.mall.activity.order;

import static com.dranefen.mall.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.CancelAftersaleReq;
import com.dranefen.mall.http.bean.CancelAftersaleRes;
import com.dranefen.mall.http.bean.UpdateOrderStatusReq;
import com.dranefen.mall.http.bean.UpdateOrderStatusRes;
import com.weldera.andfk.app.http.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import mallapi.AftersaleArea;
import shared.mall.app.activity.aftersale.AftersaleSelectAdapter;
import shared.mall.app.dialog.InputDialog;
import shared.mall.app.picker.OptionPicker;

/**
 * After-sale of a received order: goods chosen, a request of a type with reason
 * and image, its detail and progress, the return's tracking number; refused and cancelled ones
 * applied again.
 */
@RunWith(RobolectricTestRunner.class)
public class AftersaleTest extends OrderTestSupport {
    /**
     * Taken from the stub server before each test; its aftersales map, keyed by order id, is where
     * submitted requests and their tracking numbers are read back.
     */
    AftersaleArea aftersales;

    @Before
    public void area() {
        aftersales = server.area(AftersaleArea.class);
    }

    static List<String> screen(Activity activity) {
        // Gathers texts from the window's decor view, so one containsAll check can cover the
        // header, lists and footer of a screen together.
        return texts(activity.getWindow().getDecorView());
    }

    /** Chooses the goods of the order, goes on to the submit screen and returns it. */
    AftersaleSubmitActivity choose(AftersaleSelectActivity select) throws Exception {
        select.findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult next = shadowOf(select).getNextStartedActivityForResult();
        // The submit screen must be started for a result with request code 2000; apply() later
        // hands that result back to the selection.
        assertEquals(2000, next.requestCode);
        // The submit activity is built from the exact intent the selection started, so its extras
        // carry the chosen goods.
        return open(AftersaleSubmitActivity.class, next.intent);
    }

    View row(AftersaleSelectActivity select, int position) {
        // RecyclerView's findViewByPosition returns null for a row that is not laid out, so only
        // the first rows of these short orders are used.
        return select.productList.getLayoutManager().findViewByPosition(position);
    }

    /** The user applies for an exchange of one of the two earphones of order 7004. */
    AftersaleDetailActivity apply() throws Exception {
        AftersaleSelectActivity select = open(AftersaleSelectActivity.class, AftersaleSelectActivity.getLaunchIntent(app, "7004"));
        View row = row(select, 0);
        assertTrue(texts(row).containsAll(List.of("静音蓝牙耳机", "降噪长续航", "￥259.00", "2")));
        row.findViewById(R.id.cb_check).performClick();
        // Order 7004 has 2 earphones. Checking the row and pressing minus once leaves 1 chosen,
        // which is why the amount below is ￥259.00 and not ￥518.00.
        row.findViewById(R.id.btn_minus).performClick();
        AftersaleSubmitActivity submit = choose(select);
        // The submit screen opens with the return-and-refund type, the amount of the chosen goods
        // and the order's mobile already filled in.
        assertEquals(List.of("退货退款", "￥259.00", "13800000001"), List.of(submit.typeView.getText().toString(),
                submit.amountView.getText().toString(), submit.mobileView.getText().toString()));

        submit.findViewById(R.id.lyt_type).performClick();
        OptionPicker.PickerView picker = (OptionPicker.PickerView) ShadowDialog.getLatestDialog();
        // Option 1 of the type picker is the exchange, which the server stores as type 3.
        picker.optionLayout.getChildAt(1).performClick();
        assertEquals("换货", submit.typeView.getText().toString());
        submit.descInput.setText("左耳没有声音");
        submit.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(submit).getNextStartedActivityForResult();
        // A small temp file with a .png name gives the picker result a real file for the submit
        // screen to upload.
        File image = File.createTempFile("aftersale", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The file URI is fed back as if the gallery had returned it, and settle() lets the upload
        // finish before submit is clicked.
        shadowOf(submit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle();
        submit.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isFinishing());
        // RESULT_OK from the submit screen is what lets the selection move on to the detail.
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());

        // back on the selection, which hands on to the detail and closes
        shadowOf(select).receiveResult(new Intent(app, AftersaleSubmitActivity.class), Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());
        Intent detail = shadowOf(select).getNextStartedActivity();
        assertEquals(AftersaleDetailActivity.class.getName(), detail.getComponent().getClassName());
        return open(AftersaleDetailActivity.class, detail);
    }

    @Test
    public void exchangeIsAppliedFollowedAndTheGoodsSentBack() throws Exception {
        AftersaleDetailActivity detail = apply();
        AftersaleArea.Aftersale a = aftersales.aftersales.get("7004");
        assertEquals(3, a.type);
        assertEquals("左耳没有声音", a.remark);
        assertEquals(1, a.lines.size());
        // A number of 1 matches the single earphone left after the minus press.
        assertEquals(1, a.lines.get(0).number);
        assertEquals(1, a.imgs.size());
        // The stored image id is a key in the server's uploads, so the upload completed before the
        // request was posted.
        assertTrue(server.uploads.containsKey(a.imgs.get(0)));
        // Service status 6 marks the order while an after-sale is open; the reapply and cancel
        // tests check it again.
        assertEquals(6, order("7004").serviceStatus);
        assertTrue(screen(detail).containsAll(List.of("售后申请已提交，等待商家审核", "1件", "静音蓝牙耳机", "x1", a.no, "换货")));
        assertEquals(View.GONE, detail.addressView.getVisibility());
        // Before the store reviews, the detail shows neither the return address nor the footer
        // with the reapply button.
        assertEquals(View.GONE, detail.footerView.getVisibility());

        // the store agrees; the user pulls to refresh and opens the progress
        aftersales.review("7004", true, null);
        detail.onRefresh();
        settle();
        assertEquals("商家已同意，请将商品寄回", detail.descView.getText().toString());
        assertEquals("回寄地址：广东省 深圳市 南山区 科技路 2 号", detail.addressView.getText().toString());
        detail.findViewById(R.id.lyt_desc).performClick();
        AftersaleProgressActivity progress = open(AftersaleProgressActivity.class, shadowOf(detail).getNextStartedActivity());
        List<String> texts = screen(progress);
        assertTrue(texts.toString(), texts.containsAll(List.of("商家已同意，请寄回商品", "售后申请已提交", "换货：左耳没有声音",
                "数码专营店售后 0755-66668888", "填写快递单号")));

        // an empty number is refused without a request
        progress.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_tracking_no).performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        assertEquals("快递单号", dialog.titleView.getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        // Confirming an empty input sends nothing, so the stored tracking number stays an empty
        // string.
        assertEquals("", a.transportno);

        // The earlier dialog reference is used again after this click, so the fill button shows
        // that same InputDialog once more.
        progress.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_tracking_no).performClick();
        dialog.inputView.setText("SF5550001");
        dialog.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("快递单号已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("SF5550001", a.transportno);
        texts = screen(progress);
        assertTrue(texts.toString(), texts.containsAll(List.of("商品已寄回", "快递单号：SF5550001", "修改快递单号")));
        // Once a number is sent, the fill button is replaced by the edit button.
        assertFalse(texts.contains("填写快递单号"));
        // the detail heard it too (2022)
        assertEquals("商品已寄回，等待商家收货", detail.descView.getText().toString());

        // the number is changed through its own dialog
        progress.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_edit_tracking_no).performClick();
        InputDialog edit = (InputDialog) ShadowDialog.getLatestDialog();
        // Editing uses a different InputDialog instance from the one that filled the number in.
        assertTrue(edit != dialog);
        edit.inputView.setText("SF5550002");
        edit.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("SF5550002", a.transportno);
        assertTrue(screen(progress).containsAll(List.of("快递单号已修改", "快递单号：SF5550002")));
    }

    @Test
    public void refusedAftersaleIsAppliedAgainInPlace() throws Exception {
        AftersaleDetailActivity detail = apply();
        // A refusal with a reason puts the reason in the detail's description and shows the footer
        // with the reapply button.
        aftersales.review("7004", false, "图片不清晰");
        detail.onRefresh();
        settle();
        assertEquals("商家未通过申请：图片不清晰", detail.descView.getText().toString());
        assertEquals(View.VISIBLE, detail.footerView.getVisibility());

        detail.findViewById(R.id.btn_reapply).performClick();
        settle();
        assertEquals("已重新申请售后", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        // Reapplying in place resets the stored status to 0 and keeps the order's service status
        // at 6, while the detail screen stays open.
        assertEquals(0, aftersales.aftersales.get("7004").status);
        assertEquals(6, order("7004").serviceStatus);
        assertEquals("售后申请已提交，等待商家审核", detail.descView.getText().toString());
        assertEquals(View.GONE, detail.footerView.getVisibility());
    }

    @Test
    public void cancelledAftersaleStartsOverFromTheGoods() throws Exception {
        AftersaleDetailActivity detail = apply();
        // cancelled from the order detail
        CancelAftersaleReq cancel = new CancelAftersaleReq(app);
        cancel.orderid = "7004";
        // A one-element array lets the lambda store the response, since a Java lambda can only
        // capture effectively final locals.
        final CancelAftersaleRes[] res = new CancelAftersaleRes[1];
        HttpUtils.asyncRequest(cancel, r -> res[0] = (CancelAftersaleRes) r);
        settle();
        assertTrue(res[0].getRetMsg(), res[0].isSuccess());
        assertEquals(0, order("7004").serviceStatus);
        // Cancelling sets the order's service status back to 0 and marks it orderBack.
        assertTrue(order("7004").orderBack);

        detail.onRefresh();
        settle();
        assertEquals("售后已取消", detail.descView.getText().toString());
        detail.findViewById(R.id.btn_reapply).performClick();
        // After a cancel, unlike after a refusal, the reapply button closes the detail and starts
        // the goods selection over.
        assertTrue(detail.isFinishing());
        AftersaleSelectActivity select = open(AftersaleSelectActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals(1, select.productAdapter.getItemCount());
        // a second cancel finds nothing to cancel
        HttpUtils.asyncRequest(cancel, r -> res[0] = (CancelAftersaleRes) r);
        settle();
        assertEquals("没有可取消的售后", res[0].getRetMsg());
    }

    @Test
    public void onlyCheckedReturnableGoodsWithAQuantityGoOn() throws Exception {
        // order 7003 arrives and the user confirms receipt
        UpdateOrderStatusReq received = new UpdateOrderStatusReq(app);
        received.orderid = "7003";
        // Status 4 marks the order as received. Before this, order 7003 is not received, as the
        // load failure in the last test shows.
        received.status = 4;
        final UpdateOrderStatusRes[] res = new UpdateOrderStatusRes[1];
        HttpUtils.asyncRequest(received, r -> res[0] = (UpdateOrderStatusRes) r);
        settle();
        assertTrue(res[0].getRetMsg(), res[0].isSuccess());

        AftersaleSelectActivity select = open(AftersaleSelectActivity.class, AftersaleSelectActivity.getLaunchIntent(app, "7003"));
        select.findViewById(R.id.btn_ok).performClick();
        // With nothing checked, the OK button only shows a toast and starts nothing.
        assertEquals("请选择售后商品", ShadowToast.getTextOfLatestToast());

        // the rice cooker takes no after-sale: its box can't be checked
        View cooker = row(select, 1);
        assertTrue(texts(cooker).contains("该商品不支持售后"));
        // A row marked as not supporting after-sale has its check box disabled, so it can never be
        // chosen.
        assertFalse(cooker.findViewById(R.id.cb_check).isEnabled());
        assertFalse(texts(row(select, 0)).contains("该商品不支持售后"));

        // the phone checked with its quantity down to 0 does not count
        View phone = row(select, 0);
        phone.findViewById(R.id.cb_check).performClick();
        phone.findViewById(R.id.btn_minus).performClick();
        phone.findViewById(R.id.btn_minus).performClick();
        // After two minus presses the quantity shown is 0, and a checked row at 0 counts as not
        // chosen.
        assertEquals("0", ((android.widget.TextView) phone.findViewById(R.id.tv_quantity)).getText().toString());
        select.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择售后商品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(select).getNextStartedActivityForResult());

        // the plus stops at the number bought
        phone.findViewById(R.id.btn_plus).performClick();
        phone.findViewById(R.id.btn_plus).performClick();
        AftersaleSelectAdapter.SelectItem item = select.productAdapter.getDataList().get(0);
        // Two plus presses from 0 end at 1, because the quantity cannot go past the number bought.
        assertEquals(1, item.quantity);
        AftersaleSubmitActivity submit = choose(select);
        assertEquals("￥1899.00", submit.amountView.getText().toString());
        // Only the phone goes on: one product id and its ￥1899.00.
        assertEquals(1, submit.productIds.length);
    }

    @Test
    public void refusedRequestsKeepTheirScreens() throws Exception {
        // an order not yet received offers no goods
        AftersaleSelectActivity notReceived = open(AftersaleSelectActivity.class, AftersaleSelectActivity.getLaunchIntent(app, "7003"));
        // Order 7003 is not received yet, so the selection shows its load-failed state instead of
        // goods.
        assertTrue(notReceived.isLoadFailedShown());

        AftersaleSelectActivity select = open(AftersaleSelectActivity.class, AftersaleSelectActivity.getLaunchIntent(app, "7004"));
        row(select, 0).findViewById(R.id.cb_check).performClick();
        AftersaleSubmitActivity first = choose(select);
        // Choosing twice from the same selection opens two submit screens for the same goods, so
        // the second is submitted while the first request is open.
        AftersaleSubmitActivity second = choose(select);
        first.findViewById(R.id.btn_submit).performClick();
        settle();
        assertTrue(first.isFinishing());
        // the same goods again while the first request is open
        second.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("该订单不能申请售后", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        // The refusal is shown as a toast, the second screen stays open and no progress indicator
        // is left showing.
        assertFalse(second.isProgressingShown());
    }
}
