/*
 * Hands the edited tracking number to the progress activity's updateTrackingNo. It takes the same
 * path as a first-time entry, and the text arrives trimmed from InputDialog.
 */
package shared.mall.app.activity.aftersale;

import shared.mall.app.dialog.InputDialog;

import com.dranefen.mall.activity.order.AftersaleProgressActivity;

/**
 * 修改后的快递单号交给售后进度页提交
 */
public class EditTrackingNoInputListener implements InputDialog.OnInputListener {
    public AftersaleProgressActivity activity;

    public EditTrackingNoInputListener(AftersaleProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String text) {
        activity.updateTrackingNo(text);
    }
}
