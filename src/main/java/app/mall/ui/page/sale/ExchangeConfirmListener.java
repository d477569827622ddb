/*
 * Hands the code and password from the dialog's confirm to the activity's static exchange helper.
 * The dialog stays open here; the result listener closes it only when the exchange succeeds.
 */
package app.mall.ui.page.sale;

import com.dranefen.mall.activity.sale.CouponList4PlatformActivity;

/**
 * 兑换对话框确定：按券号和密码兑换
 */
public class ExchangeConfirmListener implements CouponDialog.OnConfirmListener {
    public CouponList4PlatformActivity activity;

    public ExchangeConfirmListener(CouponList4PlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(CouponDialog dialog, String code, String passwd) {
        CouponList4PlatformActivity.exchangeCoupon(activity, code, passwd);
    }
}
