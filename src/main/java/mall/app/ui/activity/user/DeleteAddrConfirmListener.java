/*
 * Runs the delete for an address once the user confirms the dialog.
 */
package mall.app.ui.activity.user;

import lib.mall.app.dialog.ConfirmDialog;

import com.dranefen.mall.activity.user.AddrEditActivity;

/**
 * 确认删除地址
 */
public class DeleteAddrConfirmListener implements ConfirmDialog.OnConfirmListener {

    public AddrEditActivity activity;
    /**
     * Address id captured when the dialog was built.
     */
    public String id;

    public DeleteAddrConfirmListener(AddrEditActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onConfirm() {
        AddrEditActivity.deleteAddr(activity, id);
    }
}
