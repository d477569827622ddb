/*
 * Confirm handler that starts the after-sale cancellation by passing the held activity to the
 * static OrderDetailActivity.cancelAftersale.
 */
package lib.mall.core.ui.order;

import lib.mall.app.dialog.ConfirmDialog;

import com.dranefen.mall.activity.order.OrderDetailActivity;

/**
 * 订单详情：确认后取消售后
 */
public class CancelAftersaleConfirmListener implements ConfirmDialog.OnConfirmListener {
    public OrderDetailActivity activity;

    public CancelAftersaleConfirmListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        OrderDetailActivity.cancelAftersale(activity);
    }
}
