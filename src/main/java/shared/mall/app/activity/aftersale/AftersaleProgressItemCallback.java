/*
 * Routes the two tracking-number buttons of the progress rows to the matching dialog on the
 * progress activity by view id. The row position is not used.
 */
package shared.mall.app.activity.aftersale;

import android.view.View;

import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.order.AftersaleProgressActivity;

/**
 * 售后进度条目：填写或修改快递单号
 */
public class AftersaleProgressItemCallback implements AdapterItemCallback {
    public AftersaleProgressActivity activity;

    public AftersaleProgressItemCallback(AftersaleProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEvent(View v, int pos) {
        // Ids other than the two tracking buttons fall through with no action.
        switch (v.getId()) {
            case R.id.btn_tracking_no:
                activity.showTrackingNoDialog();
                break;
            case R.id.btn_edit_tracking_no:
                activity.showEditTrackingNoDialog();
                break;
        }
    }
}
