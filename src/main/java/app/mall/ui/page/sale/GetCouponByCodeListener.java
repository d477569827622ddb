/*
 * Handles the exchange-by-code response. The progress indicator is dismissed in both outcomes. On
 * success the listener shows a toast and closes the activity's exchange dialog; on failure it
 * shows the server message and leaves the dialog open so the code can be changed and sent again.
 */
package app.mall.ui.page.sale;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.sale.CouponList4PlatformActivity;
import com.dranefen.mall.http.bean.GetCouponByCodeRes;

/**
 * 兑换结果：成功关闭对话框，失败留在对话框里改券号
 */
public class GetCouponByCodeListener implements HttpListener<GetCouponByCodeRes> {
    public CouponList4PlatformActivity activity;

    public GetCouponByCodeListener(CouponList4PlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(GetCouponByCodeRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast("兑换成功");
            activity.exchangeDialog.dismiss();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
