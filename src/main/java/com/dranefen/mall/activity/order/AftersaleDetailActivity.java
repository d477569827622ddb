/*
 * Shows the details of one after-sale request for an order, keyed by the order id taken from the
 * launch intent. loadAftersale first fetches the after-sale record and, only when that succeeds,
 * stores it and chains an order query whose listener is given this activity; renderData fills the
 * views from both responses. Pull-to-refresh, reload and an event-bus message with code 2022 all
 * rerun that same two-step chain. Both click targets read aftersaleRes, so they expect a
 * successful load to have finished first.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import shared.mall.app.activity.aftersale.AftersaleOrderListener;
import shared.mall.app.activity.aftersale.AftersaleProductAdapter;
import shared.mall.app.activity.aftersale.ReapplyAftersaleListener;
import shared.util.helper.intent.ActivityIntentBuilder;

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
import com.dranefen.mall.http.bean.QueryAftersaleReq;
import com.dranefen.mall.http.bean.QueryAftersaleRes;
import com.dranefen.mall.http.bean.QueryOrderReq;
import com.dranefen.mall.http.bean.QueryOrderRes;
import com.dranefen.mall.http.bean.UpdateOrderStatusReq;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 售后详情
 *
 */
public class AftersaleDetailActivity extends BaseActivity implements OnRefreshListener, OnEventBusListener, View.OnClickListener {
    /**
     * Read from the "orderid" extra in onCreate and used as the key for every request on this
     * screen; it stays null if the extra is absent.
     */
    public String orderId = null;
    /**
     * Set only on a successful after-sale query; onClick reads its data, so taps before the first
     * successful load find it null.
     */
    public QueryAftersaleRes aftersaleRes;
    public QueryOrderRes orderRes;

    public PtrLayout ptrLayout;
    public TextView descView;
    public TextView addressView;
    public TextView productCountView;
    public CustomRecyclerView productList;
    public AftersaleProductAdapter productAdapter;
    public TextView noView;
    public TextView dateView;
    public TextView typeView;
    public View footerView;

    /**
     * Puts the order id under "orderid", the same key onCreate reads back.
     */
    public static Intent getLaunchIntent(Context context, String orderId) {
        return ActivityIntentBuilder.build(context, AftersaleDetailActivity.class, "orderid", orderId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_aftersale_detail_activity);
        // Subscribes this activity so onEvent receives bus messages.
        registerEventBus(this);

        orderId = getIntent().getStringExtra("orderid");

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle("\u552e\u540e\u8fdb\u5ea6");

        ptrLayout = findViewById(R.id.ptrLayout);
        descView = findViewById(R.id.tv_desc);
        addressView = findViewById(R.id.tv_addr);
        productCountView = findViewById(R.id.tv_product_count);
        productList = findViewById(R.id.list_product);
        noView = findViewById(R.id.tv_no);
        dateView = findViewById(R.id.tv_date);
        typeView = findViewById(R.id.tv_type);
        footerView = findViewById(R.id.footer);

        // The whole scroll view is the pull target, so pulling anywhere on the page calls
        // onRefresh.
        ptrLayout.setRefreshView(findViewById(R.id.scrollView));
        ptrLayout.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        productList.setLayoutManager(manager);
        productList.addItemDecoration(new LinearDividerDecoration(LinearDividerDecoration.VERTICAL)
                .setDivider(this, R.drawable.divider_h_inset_l)
                .setShowDividers(3));
        // The list sits inside the scroll view, so its own nested scrolling is turned off and the
        // page scrolls as one.
        productList.setNestedScrollingEnabled(false);

        productAdapter = new AftersaleProductAdapter(this);
        productList.setAdapter(productAdapter);

        findViewById(R.id.lyt_desc).setOnClickListener(this);
        findViewById(R.id.btn_reapply).setOnClickListener(this);

        // The loading state is shown before the first request; on a failed query loadAftersale
        // ends it through completeLoading.
        showLoading();
        loadAftersale();
    }

    @Override
    public void onReload() {
        super.onReload();
        loadAftersale();
    }

    @Override
    public void onRefresh() {
        loadAftersale();
    }

    /**
     * Only code 2022 is acted on; any other message is ignored. It shows the loading state again
     * before refetching.
     */
    @Override
    public void onEvent(EventBusMessage message) {
        if (message.what == 2022) {
            showLoading();
            loadAftersale();
        }
    }

    /**
     * Same steps as the event path, callable from other classes that hold this activity.
     */
    public void reloadAftersale() {
        showLoading();
        loadAftersale();
    }

    /**
     * Two chained requests: after-sale first, then the order. On failure the pull refresh is
     * stopped and the response goes to completeLoading; on success neither call is made here.
     */
    public final void loadAftersale() {
        QueryAftersaleReq req = new QueryAftersaleReq(this);
        req.orderid = orderId;
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object data) {
                QueryAftersaleRes res = (QueryAftersaleRes) data;
                if (res.isSuccess()) {
                    aftersaleRes = res;

                    // Issued only after aftersaleRes has been assigned, so the order listener
                    // always runs with the after-sale data already stored.
                    QueryOrderReq orderReq = new QueryOrderReq(AftersaleDetailActivity.this);
                    orderReq.orderid = orderId;
                    HttpUtils.asyncRequest(orderReq, new AftersaleOrderListener(AftersaleDetailActivity.this));

                } else {
                    ptrLayout.completeRefresh();
                    completeLoading(res);
                }
            }
        });
    }

    /**
     * Expects both responses with non-null data and store, since every field is read without
     * checks.
     */
    public void renderData(QueryAftersaleRes aftersale, QueryOrderRes order) {
        descView.setText(aftersale.data.desc);
        addressView.setText(StringUtils.format("\u56de\u5bc4\u5730\u5740\uff1a%s", aftersale.data.store.address));
        // The formatted prefix is always set, but the row is hidden when the store address is null
        // or empty.
        addressView.setVisibility(TextUtils.isEmpty(aftersale.data.store.address) ? View.GONE : View.VISIBLE);
        // Formats the count as an integer, e.g. count 3 gives "3" followed by the fixed suffix.
        productCountView.setText(StringUtils.format("%d\u4ef6", aftersale.data.count));
        productAdapter.setDataList(aftersale.data.goods);
        productAdapter.notifyDataSetChanged();
        noView.setText(aftersale.data.no);
        dateView.setText(aftersale.data.adddate);
        typeView.setText(aftersale.data.class_desc);
        QueryOrderRes.Data orderData = order.data;
        // 仅在订单状态为 4、无进行中的售后且允许退货时显示底部按钮
        boolean showFooter = orderData.status == 4 && orderData.service_status == 0 && orderData.order_back;
        footerView.setVisibility(showFooter ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_desc:
                // Passes the after-sale record's order_status so the progress screen can hand it
                // to its adapter.
                startActivity(AftersaleProgressActivity.getLaunchIntent(this, orderId, aftersaleRes.data.order_status));
                break;
            case R.id.btn_reapply:
                // When order_status is 2 the order is reset to status 0 in place with a progress
                // indicator; otherwise the product selection screen opens and this one finishes,
                // so Back does not return to stale details.
                if (aftersaleRes.data.order_status == 2) {
                    showProgressing();
                    UpdateOrderStatusReq req = new UpdateOrderStatusReq(this);
                    req.orderid = orderId;
                    req.status = 0;
                    HttpUtils.asyncRequest(req, new ReapplyAftersaleListener(this));
                } else {
                    startActivity(AftersaleSelectActivity.getLaunchIntent(this, orderId));
                    finish();
                }
                break;
        }
    }
}
