/*
 * Connects the confirm dialog to the order detail screen. Confirming calls the static
 * confirmReceipt for the held activity, so no request goes out before the user agrees.
 */
package lib.mall.core.ui.order;

import lib.mall.app.dialog.ConfirmDialog;

import com.dranefen.mall.activity.order.OrderDetailActivity;

/**
 * 订单详情：确认后确认收货
 */
public class ReceiptConfirmListener implements ConfirmDialog.OnConfirmListener {
    public OrderDetailActivity activity;

    public ReceiptConfirmListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        OrderDetailActivity.confirmReceipt(activity);
    }
}
