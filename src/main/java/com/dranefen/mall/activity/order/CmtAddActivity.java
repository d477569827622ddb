/*
 * Lets the user give each item of an order a star rating, a remark and images, rate the shop on
 * three points, and submit everything in one request. onCreate reads the order id from the launch
 * intent, binds the three shop star widgets and sends an AddCmtReq with type 0 through
 * AddCmtLoadListener. showGoodsList is the static hook that puts the loaded items into the adapter
 * and renders its rows. onClick checks every rating before sending a type 1 request built from
 * goodsResult and the adapter rows. onActivityResult passes each result to every row's image
 * upload view.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import support.common.core.base.util.ActListParser;
import support.launch.core.base.ActivityIntentBuilder;
import support.mall.app.ui.order.AddCmtLoadListener;
import support.mall.app.ui.order.AddCmtSubmitListener;
import support.mall.app.ui.order.CmtGoodsAdapter;

import com.weldera.andfk.app.http.HttpUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.AddCmtReq;
import com.dranefen.mall.http.bean.AddCmtRes;
import com.dranefen.mall.widget.StarView;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 商家评论
 */
public class CmtAddActivity extends BaseActivity implements View.OnClickListener {
	public String orderId;

	// 商品评论列表
	public AddCmtRes goodsResult;
	public CmtGoodsAdapter goodsAdapter;

	// 界面控件
	public LinearLayout productListLayout;

	// 商家评论星级
	public StarView descStar, serviceStar, logisticsStar;

	/**
	 * Stores the order id under the key "orderid", which onCreate reads back.
	 */
	public static Intent getLaunchIntent(Context context, String orderId) {
		return ActivityIntentBuilder.createIntent(context, CmtAddActivity.class,
				"orderid", orderId);
	}

	// 显示待评论的商品列表
	public static void showGoodsList(CmtAddActivity activity, AddCmtRes res) {
		// The data must be set before renderTo, so the rows drawn into productListLayout match
		// res.data.
		activity.goodsAdapter.setDataList(res.data);
		activity.goodsAdapter.renderTo(activity.productListLayout);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request and result code goes to every row's upload view, so each view must ignore
		// results that are not its own.
		for (int i = 0; i < goodsAdapter.getCount(); i++) {
			goodsAdapter.holders.get(i).imageUploadView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit: {
			// Item ratings arrive as strings, and "0" means unrated; for ["5","0","3"] the loop
			// stops at the second entry and the toast is shown.
			String[] ranks = goodsAdapter.getStars();
			boolean isValid = true;
			// 检测是否其中有未评星的商品
			for (String rank : ranks) {
				if (TextUtils.equals(rank, "0")) {
					isValid = false;
					break;
				}
			}
			if (!isValid) {
				ActListParser.showToast(this, "请对商品评分");
				return;
			}
			// The three shop ratings are checked in order, and only the first missing one is
			// reported.
			if (descStar.getStar() == 0) {
				ActListParser.showToast(this, "请对商品与描述相符评分");
				return;
			}
			if (serviceStar.getStar() == 0) {
				ActListParser.showToast(this, "请对卖家的服务态度评分");
				return;
			}
			if (logisticsStar.getStar() == 0) {
				ActListParser.showToast(this, "请对物流服务的质量评分");
				return;
			}
			// The progress indicator is shown only after all checks pass, so an early return
			// leaves no spinner behind.
			showProgressing();
			AddCmtReq req = new AddCmtReq(this);
			req.type = 1;
			req.orderid = orderId;
			// 商品id数据
			// Ids come from goodsResult while remarks, stars and images come from the adapter
			// rows; both are indexed the same way, so they must hold the same items in the same
			// order.
			String[] ids = new String[goodsResult.data.size()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = goodsResult.data.get(i).id;
			}
			req.goods_id = ids;
			// 订单评论数据
			String[] remarks = new String[goodsAdapter.getCount()];
			for (int i = 0; i < remarks.length; i++) {
				remarks[i] = goodsAdapter.holders.get(i).remarkText.getText().toString();
			}
			req.remark = remarks;
			req.goods_star = goodsAdapter.getStars();
			// 商家评论数据
			req.egoal = descStar.getStar();
			// egoal, startnum and pgoal carry the description, service and logistics ratings.
			req.startnum = serviceStar.getStar();
			req.pgoal = logisticsStar.getStar();
			// 评论图片数据
			String[] img = new String[goodsAdapter.getCount()];
			for (int i = 0; i < img.length; i++) {
				img[i] = ActListParser.join(
						goodsAdapter.holders.get(i).imageUploadView.getUploadedUrls(), true);
			}
			req.img = ActListParser.join(img, false);
			// 请求上传
			HttpUtils.asyncRequest(req, new AddCmtSubmitListener(this));
		}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.v_cmt_add_activity);
		// 获取订单信息
		orderId = getIntent().getStringExtra("orderid");
		// 界面部件
		ToolbarCustomView.newInstance(this)
				.renderTo(this, R.id.toolbar)
				.setTitle("评价");
		productListLayout = findViewById(R.id.grp_product_list);
		descStar = bindStarView(R.id.inc_store_cmt1, "商品与描述相符");
		serviceStar = bindStarView(R.id.inc_store_cmt2, "卖家的服务态度");
		logisticsStar = bindStarView(R.id.inc_store_cmt3, "物流服务的质量");
		findViewById(R.id.btn_submit).setOnClickListener(this);
		// 商品列表适配器
		goodsAdapter = new CmtGoodsAdapter(this);

		// The loading state covers the list request that follows; the same AddCmtReq class both
		// loads (type 0) and submits (type 1).
		showLoading();
		// 加载评论列表
		AddCmtReq req = new AddCmtReq(this);
		req.type = 0;
		req.orderid = orderId;
		HttpUtils.asyncRequest(req, new AddCmtLoadListener(this));
	}

	@Override
	public void onReload() {
		super.onReload();
		// 重新加载评论列表
		AddCmtReq req = new AddCmtReq(this);
		req.type = 0;
		req.orderid = orderId;
		HttpUtils.asyncRequest(req, new AddCmtLoadListener(this));
	}

	// ----------------------------------------------------------

	/**
	 * 绑定星级控件
	 */
	public final StarView bindStarView(int layoutId, String title) {
		// Each included layout has its own tv_title and starView children. Looking them up through
		// parentView keeps the three includes, which share the same child ids, apart.
		View parentView = findViewById(layoutId);
		TextView titleText = parentView.findViewById(R.id.tv_title);
		StarView starView = parentView.findViewById(R.id.starView);
		titleText.setText(title);
		return starView;
	}

}
