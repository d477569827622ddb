/*
 * Confirm handler that starts cancelling the order by passing the held activity to the static
 * OrderDetailActivity.cancelOrder.
 */
package lib.mall.core.ui.order;

import lib.mall.app.dialog.ConfirmDialog;

import com.dranefen.mall.activity.order.OrderDetailActivity;

/**
 * 订单详情：确认后取消订单
 */
public class CancelOrderConfirmListener implements ConfirmDialog.OnConfirmListener {
    public OrderDetailActivity activity;

    public CancelOrderConfirmListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        OrderDetailActivity.cancelOrder(activity);
    }
}
