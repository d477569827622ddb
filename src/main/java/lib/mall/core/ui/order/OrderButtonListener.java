/*
 * Routes the shared order-button callbacks to static actions on the order detail screen. Every
 * callback ignores its context and orderId arguments and acts on the held activity instead.
 * Delete, cancel, confirm receipt, refund and cancel after-sale open a dialog first. Repeat order
 * and rebuy both go straight to the same repeatOrder action.
 */
package lib.mall.core.ui.order;

import android.content.Context;

import com.dranefen.mall.activity.order.OrderDetailActivity;

/**
 * 订单详情：订单按钮组的操作，需确认的先弹出确认框
 */
public class OrderButtonListener implements shared.app.core.widget.OrderButtonListener {
    public OrderDetailActivity activity;

    public OrderButtonListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deleteOrder(Context context, String orderId) {
        OrderDetailActivity.showDeleteDialog(activity);
    }

    @Override
    public void repeatOrder(Context context, String orderId) {
        OrderDetailActivity.repeatOrder(activity);
    }

    @Override
    public void rebuy(Context context, String orderId) {
        OrderDetailActivity.repeatOrder(activity);
    }

    @Override
    public void cancelOrder(Context context, String orderId) {
        OrderDetailActivity.showCancelDialog(activity);
    }

    @Override
    public void confirmReceived(Context context, String orderId) {
        OrderDetailActivity.showConfirmReceiptDialog(activity);
    }

    @Override
    public void applyRefund(Context context, String orderId) {
        OrderDetailActivity.showRefundDialog(activity);
    }

    @Override
    public void cancelAftersale(Context context, String orderId) {
        OrderDetailActivity.showCancelAftersaleDialog(activity);
    }
}
