/*
 * Handles a tap in the coupon selection list. It returns the tapped coupon to the calling screen
 * as the "data" extra with RESULT_OK, then closes the list.
 */
package mall.app.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.dranefen.mall.activity.user.CouponSelectListActivity;

/**
 * 选中一张可选的优惠券，交回下单页
 */
public class CouponSelectItemCallback implements AdapterItemCallback {

    public CouponSelectListActivity activity;

    public CouponSelectItemCallback(CouponSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEvent(View v, int pos) {
        // Repeats the adapter's selectable test, so a greyed coupon is never handed back.
        if (!activity.couponAdapter.isSelectable(pos)) {
            return;
        }
        Intent data = new Intent();
        // The caller reads the chosen coupon from the "data" extra of the result intent.
        data.putExtra("data", activity.couponAdapter.getItem(pos).getData());
        activity.setResult(Activity.RESULT_OK, data);
        // Finishing after setResult is what delivers the result to the opener.
        activity.finish();
    }
}
