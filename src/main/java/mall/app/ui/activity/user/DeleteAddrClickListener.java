/*
 * Starts deleting the address being edited by showing the confirmation dialog.
 */
package mall.app.ui.activity.user;

import android.view.View;

import com.dranefen.mall.activity.user.AddrEditActivity;

/**
 * 删除地址：先确认
 */
public class DeleteAddrClickListener implements View.OnClickListener {

    public AddrEditActivity activity;

    public DeleteAddrClickListener(AddrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // editingAddr must be set, since its id is read at click time.
        AddrEditActivity.showDeleteDialog(activity, activity.editingAddr.id);
    }
}
