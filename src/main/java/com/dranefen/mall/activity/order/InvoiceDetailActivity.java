/*
 * Shows one order's invoice details and a summary of the order. onCreate binds the views, sets up
 * a horizontal product strip inside a pull-to-refresh scroll view, and calls loadInvoice.
 * Pull-to-refresh and onReload call loadInvoice as well. loadInvoice sends a QueryInvoiceReq for
 * the order. On success it fills every field from the first entry of the response and keeps that
 * entry in invoiceData.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import support.common.core.base.util.ActListParser;
import support.launch.core.base.ActivityIntentBuilder;
import support.mall.app.ui.order.InvoiceGoodsAdapter;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.LinearSpaceDecoration;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryInvoiceReq;
import com.dranefen.mall.http.bean.QueryInvoiceRes;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 发票详情
 */
public class InvoiceDetailActivity extends BaseActivity implements
		OnRefreshListener, View.OnClickListener {
	public String orderId;

	public QueryInvoiceRes.Data invoiceData;
	public InvoiceGoodsAdapter goodsAdapter;

	public PtrLayout refreshLayout;
	public TextView typeText;
	public TextView contentText;
	public TextView titleTypeText;
	public TextView titleNameText;
	public TextView amountText;
	public TextView createTimeText;
	public TextView applyTimeText;
	public CustomRecyclerView productList;
	public TextView orderAmountText;
	public TextView orderCountText;
	public TextView orderStatusText;
	public TextView orderNoText;
	public TextView orderTimeText;

	/**
	 * Stores the order id under the key "orderid", which onCreate reads back.
	 */
	public static Intent getLaunchIntent(Context context, String orderId) {
		return ActivityIntentBuilder.createIntent(context, InvoiceDetailActivity.class,
				"orderid", orderId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_invoice_detail_activity);
		// 获取订单信息
		orderId = getIntent().getStringExtra("orderid");
		// 初始化UI视图
		ToolbarCustomView.newInstance(this)
				.renderTo(this, R.id.toolbar)
				.setTitle("发票详情");
		refreshLayout = findViewById(R.id.ptrLayout);
		typeText = findViewById(R.id.tv_type);
		contentText = findViewById(R.id.tv_content);
		titleTypeText = findViewById(R.id.tv_title_type);
		titleNameText = findViewById(R.id.tv_title_name);
		amountText = findViewById(R.id.tv_amount);
		createTimeText = findViewById(R.id.tv_create_time);
		applyTimeText = findViewById(R.id.tv_apply_time);
		productList = findViewById(R.id.list_product);
		orderAmountText = findViewById(R.id.tv_order_amount);
		orderCountText = findViewById(R.id.tv_order_count);
		orderStatusText = findViewById(R.id.tv_order_status);
		orderNoText = findViewById(R.id.tv_order_no);
		orderTimeText = findViewById(R.id.tv_order_time);

		// The pull gesture is bound to the scroll view that holds the page content.
		refreshLayout.setRefreshView(findViewById(R.id.scrollView));
		refreshLayout.setOnRefreshListener(this);
		productList.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		LinearSpaceDecoration decoration = new LinearSpaceDecoration(LinearSpaceDecoration.HORIZONTAL);
		// 8dp is converted to pixels for the current screen, and SHOW_MIDDLE places the gap only
		// between items, not at the ends.
		decoration.setSpacing((int) DisplayUtils.dip2px(this, 8));
		decoration.setShowSpaces(LinearSpaceDecoration.SHOW_MIDDLE);
		productList.addItemDecoration(decoration);
		// Turning off nested scrolling keeps the horizontal strip out of the outer scroll view's
		// nested scrolling.
		productList.setNestedScrollingEnabled(false);
		goodsAdapter = new InvoiceGoodsAdapter(this);
		productList.setAdapter(goodsAdapter);

		showLoading();
		// 加载发票信息
		loadInvoice();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {
		loadInvoice();
	}

	@Override
	public void onReload() {
		super.onReload();
		// 重新加载发票信息
		loadInvoice();
	}

	// ----------------------------------------------------------------------

	public final void loadInvoice() {
		// The request names the order through its cid field.
		QueryInvoiceReq req = new QueryInvoiceReq(this);
		req.cid = orderId;
		HttpUtils.asyncRequest(req, new HttpListener() {

			@Override
			public void onCompleted(Object result) {
				QueryInvoiceRes res = (QueryInvoiceRes) result;
				// The refresh and loading states are ended before the success check, so both run
				// whatever the outcome.
				refreshLayout.completeRefresh();
				completeLoading(res);
				if (res.isSuccess()) {
					// An empty list leaves the screen and invoiceData as they were.
					if (res.data.size() == 0) {
						return;
					}
					// Only the first entry is shown, even if more come back.
					QueryInvoiceRes.Data data = res.data.get(0);
					// 设置下面的数据
					typeText.setText(ActListParser.getInvoiceTypeName(
							InvoiceDetailActivity.this, data._class));
					// n_class 1 shows "明细"; any other value clears the text.
					contentText.setText(data.n_class == 1 ? "明细" : null);
					String typeName = null;
					// b_class 0 means a person and 1 a company; any other value leaves typeName
					// null, which clears the label.
					switch (data.b_class) {
					case 0:
						typeName = "个人";
						break;
					case 1:
						typeName = "公司";
						break;
					}
					titleTypeText.setText(typeName);
					titleNameText.setText(data.b_name);
					// The money string is shown as received after a fullwidth yen sign, with no
					// rounding.
					amountText.setText(StringUtils.format("\uffe5%s", data.money));
					createTimeText.setText(data.invoice_time);
					applyTimeText.setText(data.adddate);
					goodsAdapter.setDataList(data.goods);
					// The adapter is notified after its list is replaced, so the strip redraws
					// with the new goods.
					goodsAdapter.notifyDataSetChanged();
					orderAmountText.setText(StringUtils.format("\uffe5%s",
							data.price_sum));
					// %d needs an integer count, so 3 becomes "3件商品".
					orderCountText.setText(StringUtils.format("%d件商品",
							data.count));
					orderStatusText.setText(data.type_name);
					orderNoText.setText(data.sn);
					orderTimeText.setText(data.ordertime);
					// invoiceData is set last, only after every view has been filled.
					invoiceData = data;
				}
			}
		});
	}
}
