/*
 * Opens the platform coupon list from the user's coupon screen when the bound view is clicked.
 */
package mall.app.ui.activity.user;

import android.view.View;

import com.dranefen.mall.activity.sale.CouponList4PlatformActivity;
import com.dranefen.mall.activity.user.CouponList4UserActivity;

/**
 * 领券中心
 */
public class CouponCenterClickListener implements View.OnClickListener {

    /**
     * The screen used both to build the launch intent and to start it.
     */
    public CouponList4UserActivity activity;

    public CouponCenterClickListener(CouponList4UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(CouponList4PlatformActivity.getLaunchIntent(activity));
    }
}
