/*
 * Shows one order's status, goods, amounts, invoice, delivery and payment details, and offers
 * actions on it. onCreate binds every info row and the goods list, then loadOrder queries the
 * order and showOrder writes the response into the views and the button group. The static dialog
 * helpers build each ConfirmDialog on first use and then reuse it. The static request helpers show
 * a progress indicator and send a request for this activity's orderId to a listener that receives
 * the activity. A refresh, a reload and event code 2021 all end in loadOrder.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import lib.base.app.util.ActivityIntentBuilder;
import lib.mall.core.ui.order.CancelAftersaleConfirmListener;
import lib.mall.core.ui.order.CancelAftersaleListener;
import lib.mall.core.ui.order.CancelOrderConfirmListener;
import lib.mall.core.ui.order.CancelOrderListener;
import lib.mall.core.ui.order.ConfirmReceiptListener;
import lib.mall.core.ui.order.DeleteOrderConfirmListener;
import lib.mall.core.ui.order.DeleteOrderListener;
import lib.mall.core.ui.order.OrderButtonListener;
import lib.mall.core.ui.order.OrderGoodsAdapter;
import lib.mall.core.ui.order.ReceiptConfirmListener;
import lib.mall.core.ui.order.RefundConfirmListener;
import lib.mall.core.ui.order.RepeatOrderListener;
import lib.mall.app.dialog.ConfirmDialog;

import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.LinearDividerDecoration;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.CancelAftersaleReq;
import com.dranefen.mall.http.bean.DeleteOrderReq;
import com.dranefen.mall.http.bean.QueryOrderReq;
import com.dranefen.mall.http.bean.QueryOrderRes;
import com.dranefen.mall.http.bean.RepeatOrderReq;
import com.dranefen.mall.http.bean.UpdateOrderStatusReq;
import com.dranefen.mall.widget.OrderButtonGroup;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarCustomView;

public class OrderDetailActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener, OnEventBusListener {

    public static Intent getLaunchIntent(Context context, String orderId) {
        // Uses the "orderid" extra key, the same key onCreate reads.
        return ActivityIntentBuilder.build(context, OrderDetailActivity.class, "orderid", orderId);
    }

    public String orderId;

    public PtrLayout refreshLayout;

    public TextView statusText, statusRemarkText, productCountText;
    public CustomRecyclerView productList;
    public OrderGoodsAdapter goodsAdapter;
    public TextView productsAmountText, deliveryAmountText, couponAmountText, totalAmountText;
    public TextView invoiceText;
    public ViewGroup invoiceItem;
    public TextView deliveryPersonText, deliveryAddressText;
    public TextView orderNoText, payMethodText, orderDateText, payDateText;

    public OrderButtonGroup buttonGroup;
    /**
     * Each dialog stays null until its show helper first runs, and is then reused for the life of
     * the activity.
     */
    public ConfirmDialog cancelDialog;
    public ConfirmDialog refundDialog;
    public ConfirmDialog confirmReceiptDialog;
    public ConfirmDialog aftersaleDialog;
    public ConfirmDialog deleteDialog;

    public static void showDeleteDialog(OrderDetailActivity activity) {
        // The message and confirm listener are set only when the dialog is created, so later calls
        // just show the same instance.
        if (activity.deleteDialog == null) {
            activity.deleteDialog = new ConfirmDialog(activity);
            activity.deleteDialog.messageText.setText("删除此订单");
            activity.deleteDialog.onConfirmListener = new DeleteOrderConfirmListener(activity);
        }
        activity.deleteDialog.show();
    }

    public static void showCancelDialog(OrderDetailActivity activity) {
        if (activity.cancelDialog == null) {
            activity.cancelDialog = new ConfirmDialog(activity);
            activity.cancelDialog.messageText.setText("取消此订单");
            activity.cancelDialog.onConfirmListener = new CancelOrderConfirmListener(activity);
        }
        activity.cancelDialog.show();
    }

    public static void confirmReceipt(OrderDetailActivity activity) {
        // Sends status 4 for this order, with ConfirmReceiptListener receiving the response.
        activity.showProgressing();
        UpdateOrderStatusReq req = new UpdateOrderStatusReq(activity);
        req.orderid = activity.orderId;
        req.status = 4;
        HttpUtils.asyncRequest(req, new ConfirmReceiptListener(activity));
    }

    public static void cancelAftersale(OrderDetailActivity activity) {
        activity.showProgressing();
        CancelAftersaleReq req = new CancelAftersaleReq(activity);
        req.orderid = activity.orderId;
        HttpUtils.asyncRequest(req, new CancelAftersaleListener(activity));
    }

    public static void repeatOrder(OrderDetailActivity activity) {
        activity.showProgressing();
        RepeatOrderReq req = new RepeatOrderReq(activity);
        // This request names its id field order_id, unlike the orderid field of the other requests
        // here.
        req.order_id = activity.orderId;
        HttpUtils.asyncRequest(req, new RepeatOrderListener(activity));
    }

    public static void showConfirmReceiptDialog(OrderDetailActivity activity) {
        if (activity.confirmReceiptDialog == null) {
            activity.confirmReceiptDialog = new ConfirmDialog(activity);
            activity.confirmReceiptDialog.messageText.setText("确认收货");
            activity.confirmReceiptDialog.onConfirmListener = new ReceiptConfirmListener(activity);
        }
        activity.confirmReceiptDialog.show();
    }

    public static void showRefundDialog(OrderDetailActivity activity) {
        if (activity.refundDialog == null) {
            activity.refundDialog = new ConfirmDialog(activity);
            activity.refundDialog.messageText.setText("审核通过后，款项将退回至您的付款账户");
            activity.refundDialog.onConfirmListener = new RefundConfirmListener(activity);
        }
        activity.refundDialog.show();
    }

    public static void showCancelAftersaleDialog(OrderDetailActivity activity) {
        if (activity.aftersaleDialog == null) {
            activity.aftersaleDialog = new ConfirmDialog(activity);
            activity.aftersaleDialog.messageText.setText("取消此订单售后");
            activity.aftersaleDialog.onConfirmListener = new CancelAftersaleConfirmListener(activity);
        }
        activity.aftersaleDialog.show();
    }

    public static void showOrder(OrderDetailActivity activity, QueryOrderRes res) {
        activity.statusText.setText(res.data.type_desc);
        activity.statusRemarkText.setText(res.data.remark);
        activity.productCountText.setText(StringUtils.format("%d件", res.data.goods_count));
        // The goods subtotal is rebuilt here as the sum of price times quantity, not taken from a
        // response field. For example, lines of 12.5 × 2 and 30 × 1 give 55.0; an empty goods list
        // gives 0.
        double productsTotal = 0;   // 价格总和
        for (int i = 0, len = res.data.order_goods.size(); i < len; i++) {
            QueryOrderRes.Data.OrderGoods entry = res.data.order_goods.get(i);
            productsTotal += entry.price * entry.number;
        }
        activity.productsAmountText.setText(StringUtils.format("￥%s", StringUtils.formatPrice(productsTotal)));
        activity.deliveryAmountText.setText(StringUtils.format("￥%s", StringUtils.formatPrice(res.data.dmoney)));
        // The coupon discount is shown with a leading minus sign.
        activity.couponAmountText.setText(StringUtils.format("-￥%s", StringUtils.formatPrice(res.data.dismoney)));
        // The total uses a fixed two-decimal format, so 55.5 shows as ￥55.50, while the other
        // amounts go through formatPrice.
        activity.totalAmountText.setText(StringUtils.format("￥%.2f", res.data.actmoney));
        activity.invoiceText.setText(res.data.bill_status_desc);
        // The invoice row is shown only when billtop is positive; zero or a negative value hides
        // it.
        activity.invoiceItem.setVisibility(res.data.billtop > 0 ? View.VISIBLE : View.GONE);
        activity.deliveryPersonText.setText(StringUtils.format("%s %s", res.data.username, res.data.mob));
        activity.deliveryAddressText.setText(res.data.useradress);
        activity.orderNoText.setText(res.data.sn);
        // A null or empty payment name is shown as the fixed points-exchange label.
        activity.payMethodText.setText(TextUtils.isEmpty(res.data.payment) ? "积分兑换" : res.data.payment);
        activity.orderDateText.setText(StringUtils.formatDate(res.data.createtime, activity.getString(R.string.conf_format_date)));
        activity.payDateText.setText(StringUtils.formatDate(res.data.paytime, activity.getString(R.string.conf_format_date)));
        // setOrder comes before drawLayout so the group lays out buttons for this order.
        activity.buttonGroup.setOrder(res.data);
        activity.buttonGroup.drawLayout();

        // The goods adapter's data is replaced in full on every successful load.
        activity.goodsAdapter.setDataList(res.data.order_goods);
        activity.goodsAdapter.notifyDataSetChanged();
    }

    public static void deleteOrder(OrderDetailActivity activity) {
        activity.showProgressing();
        DeleteOrderReq req = new DeleteOrderReq(activity);
        req.orderid = activity.orderId;
        HttpUtils.asyncRequest(req, new DeleteOrderListener(activity));
    }

    public static void cancelOrder(OrderDetailActivity activity) {
        activity.showProgressing();
        UpdateOrderStatusReq req = new UpdateOrderStatusReq(activity);
        req.orderid = activity.orderId;
        // Uses the same request type as receipt confirmation but sends status 0, with
        // CancelOrderListener receiving the response.
        req.status = 0;
        HttpUtils.asyncRequest(req, new CancelOrderListener(activity));
    }

    /**
     * Finds an included info row by id, sets its title, and returns the row's content TextView for
     * the caller to fill. Because it clears the row's click listener, any listener must be
     * attached after this call, as onCreate does for the invoice row.
     */
    public final TextView bindInfoRow(int resId, String title) {
        View root = findViewById(resId);
        TextView titleText = root.findViewById(R.id.tv_title);
        TextView contentText = root.findViewById(R.id.tv_content);
        titleText.setText(title);
        root.setOnClickListener(null);
        return contentText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.v_order_detail_activity);
        this.orderId = this.getIntent().getStringExtra("orderid");

        ToolbarCustomView.newInstance(this)
                .renderTo(this, R.id.toolbar).setTitle("订单");

        refreshLayout = findViewById(R.id.ptrLayout);
        statusText = findViewById(R.id.tv_status);
        statusRemarkText = findViewById(R.id.tv_status_remark);
        productCountText = findViewById(R.id.tv_product_count);
        productList = findViewById(R.id.list_product);
        // The page's scroll view is the pull target; the goods list has nested scrolling turned
        // off below, so it moves with the page.
        refreshLayout.setRefreshView(findViewById(R.id.scrollView));
        refreshLayout.setOnRefreshListener(this);
        productsAmountText = this.bindInfoRow(R.id.inc_products_amount, "价格");
        deliveryAmountText = this.bindInfoRow(R.id.inc_delivery_amount, "配送费");
        couponAmountText = this.bindInfoRow(R.id.inc_coupon_amount, "优惠券");
        totalAmountText = this.bindInfoRow(R.id.inc_total_amount, "合计");
        invoiceText = this.bindInfoRow(R.id.inc_invoice, "发票");
        invoiceItem = findViewById(R.id.item_invoice);
        deliveryPersonText = this.bindInfoRow(R.id.inc_delivery_person, "收货人");
        deliveryAddressText = this.bindInfoRow(R.id.inc_delivery_addr, "收货地址");
        orderNoText = this.bindInfoRow(R.id.inc_order_no, "订单号");
        payMethodText = this.bindInfoRow(R.id.inc_pay_method, "支付方式");
        orderDateText = this.bindInfoRow(R.id.inc_order_date, "下单时间");
        payDateText = this.bindInfoRow(R.id.inc_pay_date, "支付时间");

        productList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // SHOW_MIDDLE draws dividers only between goods rows, not above the first or below the
        // last.
        LinearDividerDecoration decoration = new LinearDividerDecoration(LinearDividerDecoration.VERTICAL)
                .setDivider(this, R.drawable.divider_h_inset_l)
                .setShowDividers(LinearDividerDecoration.SHOW_MIDDLE);
        productList.addItemDecoration(decoration);
        productList.setNestedScrollingEnabled(false);

        goodsAdapter = new OrderGoodsAdapter(this);
        productList.setAdapter(goodsAdapter);

        buttonGroup = findViewById(R.id.grp_button);
        buttonGroup.setOrderButtonListener(new OrderButtonListener(this));
        // Set after bindInfoRow has cleared this row's listener; attaching it earlier would leave
        // the invoice row unclickable.
        this.findViewById(R.id.inc_invoice).setOnClickListener(this);

        this.showLoading();
        this.loadOrder();
    }

    public final void loadOrder() {
        QueryOrderReq req = new QueryOrderReq(this);
        req.orderid = orderId;
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object e) {
                QueryOrderRes res = (QueryOrderRes) e;
                // The refresh indicator and loading state end before the success check. Views
                // change only for a successful response; on failure the previously shown order
                // stays.
                refreshLayout.completeRefresh();
                completeLoading(res);
                if (res.isSuccess()) {
                    showOrder(OrderDetailActivity.this, res);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inc_invoice:
                this.startActivity(InvoiceDetailActivity.getLaunchIntent(this, this.orderId));
                break;
        }
    }

    @Override
    public void onEvent(EventBusMessage message) {
        switch (message.what) {
            // Code 2021 shows the loading state and queries the order again; other codes are
            // ignored.
            case 2021:
                this.showLoading();
                this.loadOrder();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull re-queries without showing the full loading state.
        this.loadOrder();
    }

    @Override
    public void onReload() {
        // Runs the base reload first, then queries the order again.
        super.onReload();
        this.loadOrder();
    }
}
