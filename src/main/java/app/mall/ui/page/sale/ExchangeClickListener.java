/*
 * Passes the click to a static helper on the activity, along with the activity this listener was
 * built with; the clicked view is not used.
 */
package app.mall.ui.page.sale;

import android.view.View;

import com.dranefen.mall.activity.sale.CouponList4PlatformActivity;

/**
 * 标题栏“兑换优惠券”：打开兑换对话框
 */
public class ExchangeClickListener implements View.OnClickListener {
    public CouponList4PlatformActivity activity;

    public ExchangeClickListener(CouponList4PlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CouponList4PlatformActivity.showExchangeDialog(activity);
    }
}
