/*
 * Opens the coupon dialog only when the platform coupon request succeeds and returns at least one
 * coupon. A failure or an empty list is silent.
 */
package app.mall.core.ui;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.MainActivity;
import com.dranefen.mall.http.bean.QueryCouponList4PlatformRes;

/**
 * 平台优惠券：有可领的优惠券时弹出优惠券对话框
 */
public class PlatformCouponListener implements HttpListener<QueryCouponList4PlatformRes> {

    public MainActivity activity;

    public PlatformCouponListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryCouponList4PlatformRes res) {
        if (res.isSuccess() && !res.data.isEmpty()) {
            MainActivity.showCouponDialog(activity, res);
        }
    }
}
