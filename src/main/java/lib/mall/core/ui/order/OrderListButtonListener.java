/*
 * Carries out order-button actions from an order list page. Each action builds a request bean
 * carrying the order id, then either asks first through confirm or goes straight to request.
 * Repeat order and rebuy skip the dialog and post 2012; every other action confirms first and
 * posts 2020. Events are posted with no extra values, so every OrderListFragment page treats 2020
 * as its own and reloads.
 */
package lib.mall.core.ui.order;

import android.content.Context;

import lib.mall.app.dialog.ConfirmDialog;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.AbsRes;
import com.weldera.andfk.app.http.AbsReq;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.dranefen.mall.App;
import com.dranefen.mall.http.bean.ApplyAftersaleReq;
import com.dranefen.mall.http.bean.CancelAftersaleReq;
import com.dranefen.mall.http.bean.DeleteOrderReq;
import com.dranefen.mall.http.bean.RepeatOrderReq;
import com.dranefen.mall.http.bean.UpdateOrderStatusReq;

/**
 * 订单列表：订单按钮的操作，确认后请求，成功后通知各订单列表刷新(2020)
 */
public class OrderListButtonListener implements shared.app.core.widget.OrderButtonListener {
    public OrderListFragment fragment;

    public OrderListButtonListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing is sent until the dialog's confirm fires, so dismissing the dialog simply drops the
     * prepared request; message becomes the dialog body.
     */
    public final void confirm(Context context, String message, final AbsReq req, final String done, final int event) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.messageText.setText(message);
        dialog.onConfirmListener = new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                request(req, done, event);
            }
        };
        dialog.show();
    }

    /**
     * Shared by every action, which passes in only its success text and event number. For example,
     * deleteOrder passes its deleted text and 2020, while repeatOrder passes 2012. The fragment's
     * progress indicator stays up until the reply handler hides it.
     */
    public final void request(AbsReq req, final String done, final int event) {
        fragment.showProgressing();
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object response) {
                AbsRes res = (AbsRes) response;
                fragment.dismissProgressing();
                App app = App.getApp(fragment.getContext());
                if (res.isSuccess()) {
                    app.showToast(done);
                    EventBusUtils.post(event);
                } else {
                    app.showToast(res.getRetMsg());
                }
            }
        });
    }

    @Override
    public void deleteOrder(Context context, String orderId) {
        DeleteOrderReq req = new DeleteOrderReq(context);
        req.orderid = orderId;
        confirm(context, "删除此订单", req, "订单已删除", 2020);
    }

    @Override
    public void repeatOrder(Context context, String orderId) {
        RepeatOrderReq req = new RepeatOrderReq(context);
        req.order_id = orderId;
        request(req, "商品已加入购物车", 2012);
    }

    @Override
    public void rebuy(Context context, String orderId) {
        // Rebuy reuses repeatOrder, so both send a RepeatOrderReq without a dialog and post 2012.
        repeatOrder(context, orderId);
    }

    @Override
    public void cancelOrder(Context context, String orderId) {
        UpdateOrderStatusReq req = new UpdateOrderStatusReq(context);
        req.orderid = orderId;
        // Cancelling is sent as an order status update with status 0, not as a separate request
        // type.
        req.status = 0;
        confirm(context, "取消此订单", req, "订单已取消", 2020);
    }

    @Override
    public void confirmReceived(Context context, String orderId) {
        UpdateOrderStatusReq req = new UpdateOrderStatusReq(context);
        req.orderid = orderId;
        // Receipt confirmation uses the same status-update request as cancel and differs only in
        // status 4.
        req.status = 4;
        confirm(context, "确认收货", req, "已确认收货", 2020);
    }

    @Override
    public void applyRefund(Context context, String orderId) {
        ApplyAftersaleReq req = new ApplyAftersaleReq(context);
        req.orderid = orderId;
        // _class is set to 1, the same value the detail screen's refund flow sends.
        req._class = 1;
        confirm(context, "审核通过后，款项将退回至您的付款账户", req, "退款申请已提交", 2020);
    }

    @Override
    public void cancelAftersale(Context context, String orderId) {
        CancelAftersaleReq req = new CancelAftersaleReq(context);
        req.orderid = orderId;
        confirm(context, "取消此订单售后", req, "售后已取消", 2020);
    }
}
