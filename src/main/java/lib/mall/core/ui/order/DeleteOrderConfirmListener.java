/*
 * Connects the confirm dialog to the order detail screen. Confirming calls the activity's static
 * deleteOrder for the held activity, so nothing is sent before the user agrees.
 */
package lib.mall.core.ui.order;

import lib.mall.app.dialog.ConfirmDialog;

import com.dranefen.mall.activity.order.OrderDetailActivity;

/**
 * 订单详情：确认后删除订单
 */
public class DeleteOrderConfirmListener implements ConfirmDialog.OnConfirmListener {
    public OrderDetailActivity activity;

    public DeleteOrderConfirmListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        OrderDetailActivity.deleteOrder(activity);
    }
}
