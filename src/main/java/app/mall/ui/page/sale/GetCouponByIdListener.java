/*
 * Handles the receive response for one coupon row, whose position is fixed when the listener is
 * built. It ends the progress indicator. On success it disables that row's wrapper and refreshes
 * only that row, so the button becomes a disabled received label; on failure it only shows the
 * message.
 */
package app.mall.ui.page.sale;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.sale.CouponList4PlatformActivity;
import com.dranefen.mall.http.bean.GetCouponByIdRes;

/**
 * 领取结果：成功后这一条显示已领取
 */
public class GetCouponByIdListener implements HttpListener<GetCouponByIdRes> {
    public CouponList4PlatformActivity activity;
    public int position;

    public GetCouponByIdListener(CouponList4PlatformActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCompleted(GetCouponByIdRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast("领取成功");
            activity.couponAdapter.getItem(position).setEnabled(false);
            activity.couponAdapter.notifyItemChanged(position);
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
