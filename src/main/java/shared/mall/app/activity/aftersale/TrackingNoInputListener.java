/*
 * Hands a newly entered tracking number to the progress activity's updateTrackingNo. The text
 * arrives already trimmed by InputDialog.
 */
package shared.mall.app.activity.aftersale;

import shared.mall.app.dialog.InputDialog;

import com.dranefen.mall.activity.order.AftersaleProgressActivity;

/**
 * 填写的快递单号交给售后进度页提交
 */
public class TrackingNoInputListener implements InputDialog.OnInputListener {
    public AftersaleProgressActivity activity;

    public TrackingNoInputListener(AftersaleProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String text) {
        activity.updateTrackingNo(text);
    }
}
