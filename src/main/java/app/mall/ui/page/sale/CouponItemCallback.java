/*
 * Passes a row's receive click to the activity's static receive helper along with the clicked
 * adapter position; the view argument is not used.
 */
package app.mall.ui.page.sale;

import android.view.View;

import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.dranefen.mall.activity.sale.CouponList4PlatformActivity;

/**
 * 点击“立即领取”：按id领取这张优惠券
 */
public class CouponItemCallback implements AdapterItemCallback {
    public CouponList4PlatformActivity activity;

    public CouponItemCallback(CouponList4PlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEvent(View v, int pos) {
        CouponList4PlatformActivity.receiveCoupon(activity, pos);
    }
}
