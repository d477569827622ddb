/*
 * Shows the order confirmation screen for the cart entries passed in the launch intent. It lets
 * the user change the shipping address and per-row coupons, then submits the order. onCreate binds
 * the views and calls requestPresubmit(false), which fetches the address and item groups and
 * renders them through OrderItemAdapter into listGroup. A later address change calls
 * requestPresubmit(true), which replaces the adapter data in place without rebuilding the rows.
 * Coupon choices live in the adapter's couponMap, keyed by row position; refreshTotalPrice and
 * submit read them back by the same index, so listGroup children must stay aligned with adapter
 * positions.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ext.common.base.util.helper.ActListParser;
import ext.mall.app.ui.order.OrderItemAdapter;
import ext.mall.app.ui.order.PresubmitItemCallback;
import ext.mall.app.ui.order.SubmitOrderListener;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.impl.SimpleSpannableString;
import com.weldera.andfk.app.info.DeviceInfo;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.core.util.LogUtils;
import com.google.gson.Gson;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.AddrListActivity;
import com.dranefen.mall.activity.user.CouponSelectListActivity;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.PresubmitOrderReq;
import com.dranefen.mall.http.bean.PresubmitOrderRes;
import com.dranefen.mall.http.bean.SubmitOrderReq;
import com.dranefen.mall.model.OrderSubmitData;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.util.ArrayList;

/**
 * 提交订单页面
 */
public class OrderSubmitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell the address picker's result from the coupon
     * picker's.
     */
    private static final int REQ_ACTIVITY_CODE_ADDR = 2001;
    private static final int REQ_ACTIVITY_CODE_COUPON = 2002;

    /**
     * The cart ids travel under the "cart_ids" extra, and onCreate reads them back from that key.
     */
    public static Intent getLaunchIntent(Context context, String[] cartIds) {
        Intent intent = new Intent(context, OrderSubmitActivity.class);
        intent.putExtra("cart_ids", cartIds);
        return intent;
    }

    public String[] cartIds;//购物车商品ID
    public PresubmitOrderRes presubmitRes;//预提交订单信息

    /**
     * Starts null, so the first presubmit sends no address id; each successful presubmit replaces
     * it with the server's address id, which submit then sends.
     */
    public String addressId;//收货地址ID，可为null
    /**
     * Used as the listGroup child index and couponMap key when the coupon picker returns, so it
     * must hold that row's position before the picker finishes.
     */
    public int couponPosition;//点击优惠卷的位置
    public TextView addressText, addressTagText;
    public TextView userNameText, mobileText;
    public LinearLayout listGroup;
    public OrderItemAdapter listAdapter;
    public TextView payAmountText;
    public Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_order_submit_activity);

        cartIds = getIntent().getStringArrayExtra("cart_ids");

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar).setTitle("提交订单");
        addressText = findViewById(R.id.tv_addr);
        addressTagText = findViewById(R.id.tv_addr_tag);
        userNameText = findViewById(R.id.tv_user_name);
        mobileText = findViewById(R.id.tv_mobile);
        listGroup = findViewById(R.id.grp_list);
        payAmountText = findViewById(R.id.tv_pay_amount);
        submitButton = findViewById(R.id.btn_submit);

        listAdapter = new OrderItemAdapter(this);
        listAdapter.setAdapterItemCallback(new PresubmitItemCallback(this));

        //设置收货地址文本的最大宽度
        View parent = (View) addressText.getParent();
        // Caps the address text so the tag still fits on the line; e.g. screen 1080 minus paddings
        // 30 and 30 minus a tag width of 120 leaves 900.
        int optimumWidth = DeviceInfo.getInstance().getScreenWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        optimumWidth -= addressTagText.getLayoutParams().width;
        addressText.setMaxWidth(optimumWidth);

        findViewById(R.id.lyt_addr).setOnClickListener(this);
        submitButton.setOnClickListener(this);

        AutoFormChecker.build(submitButton).addView(addressText).check();

        //一开始请求数据
        showLoading();
        // False asks for a full render, because the adapter has no data yet.
        requestPresubmit(false);
    }

    @Override
    public void onReload() {
        super.onReload();
        // Reload repeats the full request, since a failed first load left no rows to update in
        // place.
        requestPresubmit(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked address id is stored and the presubmit is rerun in partial mode, so the
        // per-row postage and data are refreshed without recreating the rows or their coupon
        // choices.
        if (requestCode == REQ_ACTIVITY_CODE_ADDR && resultCode == RESULT_OK) {
            addressId = AddrListActivity.getActivityResult(data).id;
            showLoading();
            requestPresubmit(true);//只刷新地址
        } else if (requestCode == REQ_ACTIVITY_CODE_COUPON && resultCode == RESULT_OK) {
            // A null result means the selection was cleared, so the row's entry is removed and the
            // row falls back to no coupon.
            PresubmitOrderRes.Data.List.Coupo coupon = CouponSelectListActivity.getActivityResult(data);
            if (coupon == null) {
                listAdapter.couponMap.remove(couponPosition);
            } else {
                listAdapter.couponMap.put(couponPosition, coupon);
            }

            //同步列表中的优惠卷信息
            OrderItemAdapter.ItemHolder holder = (OrderItemAdapter.ItemHolder) listGroup.getChildAt(couponPosition).getTag();
            holder.couponText.setText(coupon == null ? null : coupon.rcondition);
            holder.bindCoupon(coupon);

            refreshTotalPrice();//刷新总额
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard first, which may be up from a row's comment input.
        WindowUtils.hideSoftInput(getWindow());
        switch (v.getId()) {
            case R.id.lyt_addr://选择收货地址
                startActivityForResult(AddrListActivity.getLaunchIntent(this, 1), REQ_ACTIVITY_CODE_ADDR);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * 请求预提交订单，主要是用来获取收货地址等信息
     *
     * @param isOnlyUpdateAddr 是否只更新地址
     */
    public final void requestPresubmit(final boolean isOnlyUpdateAddr) {
        // Sends the joined cart ids plus the current addressId, which is null on the first call.
        PresubmitOrderReq req = new PresubmitOrderReq(this);
        req.ids = ActListParser.joinIds(cartIds, false);
        req.address_id = addressId;
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object response) {
                PresubmitOrderRes res = (PresubmitOrderRes) response;
                // Loading state is ended before the success check, so a failed response still
                // leaves the loading view.
                completeLoading(res);
                if (res.isSuccess()) {
                    presubmitRes = res;
                    addressId = res.data.userAddress.id;
                    if (isOnlyUpdateAddr) {//只更新地址信息
                        addressText.setText(res.data.userAddress.address);
                        addressTagText.setText(res.data.userAddress.xclass_zh);
                        addressTagText.setVisibility(TextUtils.isEmpty(res.data.userAddress.address)
                                || TextUtils.isEmpty(res.data.userAddress.xclass_zh) ? View.GONE : View.VISIBLE);
                        userNameText.setText(res.data.userAddress.xname);
                        mobileText.setText(res.data.userAddress.mob);

                        // Partial mode relies on res.data.list having at least as many entries as
                        // listGroup has rows, in the same order; entry i replaces the adapter item
                        // at that holder's position, while couponMap keeps the chosen coupons.
                        int childCount = listGroup.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            OrderItemAdapter.ItemHolder holder = (OrderItemAdapter.ItemHolder) listGroup.getChildAt(i).getTag();
                            PresubmitOrderRes.Data.List dataItem = res.data.list.get(i);
                            holder.adapter.getDataList().set(holder.position, dataItem);

                            // Zero postage shows free shipping text; otherwise the formatted
                            // price, e.g. 8 gives "快递 ￥" followed by StringUtils.formatPrice(8).
                            holder.postageText.setText(dataItem.postage == 0 ? "快递 免邮"
                                    : StringUtils.format("快递 ￥%s", StringUtils.formatPrice(dataItem.postage)));

                            // Rebinds the row's kept coupon against the refreshed item data.
                            holder.bindCoupon(holder.adapter.getCoupon(holder.position));
                        }

                        refreshTotalPrice();
                    } else {
                        //设置地址
                        addressText.setText(res.data.userAddress.address);
                        addressTagText.setText(res.data.userAddress.xclass_zh);
                        addressTagText.setVisibility(TextUtils.isEmpty(res.data.userAddress.address)
                                || TextUtils.isEmpty(res.data.userAddress.xclass_zh) ? View.GONE : View.VISIBLE);
                        userNameText.setText(res.data.userAddress.xname);
                        mobileText.setText(res.data.userAddress.mob);

                        //设置商品
                        listAdapter.setDataList(res.data.list);
                        listAdapter.renderTo(listGroup);

                        //合计价格
                        refreshTotalPrice();
                    }
                }
            }
        });
    }

    /**
     * 刷新总价
     */
    public final void refreshTotalPrice() {
        // Sums calcPayAmount for each row with that row's coupon; e.g. rows worth 50.00 and 30.50
        // give "￥80.50", with the span 0..1 (the ￥ sign) set to size 13.
        double total = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            PresubmitOrderRes.Data.List listItem = listAdapter.getItem(i);
            total += ActListParser.calcPayAmount(listItem, listAdapter.getCoupon(i));
        }
        payAmountText.setText(new SimpleSpannableString(StringUtils.format("￥%.2f", total)).setTextSize(13, 0, 1));
    }

    /**
     * 提交订单
     */
    private void submit() {
        // Progress is shown up front. The catch dismisses it only when building the request
        // throws; otherwise the response goes to SubmitOrderListener.
        showProgressing();
        try {
            OrderSubmitData data = new OrderSubmitData();
            data.data = new ArrayList<>();
            data.address_id = addressId;
            // Row i of the adapter, child i of listGroup and group i of presubmitRes are treated
            // as the same store group.
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                OrderItemAdapter.ItemHolder holder = (OrderItemAdapter.ItemHolder) listGroup.getChildAt(i).getTag();
                PresubmitOrderRes.Data.List.Coupo coupon = listAdapter.getCoupon(i);

                OrderSubmitData.Data dataItem = new OrderSubmitData.Data();
                dataItem.storeid = listAdapter.getItem(i).store_id;
                // A row without a coupon sends an empty string rather than null.
                dataItem.coupon_id = coupon == null ? "" : coupon.id;
                dataItem.user_cart_ids = ActListParser.joinIds(ActListParser.getCartIds(presubmitRes, i), false);
                // The buyer's note comes from the row's own input, so it is read here at submit
                // time.
                dataItem.comment = holder.commentInput.getText().toString();
                data.data.add(dataItem);
            }
            SubmitOrderReq req = new SubmitOrderReq(this);
            Gson gson = new Gson();
            // The whole payload is sent as a single JSON string in req.data.
            req.data = gson.toJson(data);
            HttpUtils.asyncRequest(req, new SubmitOrderListener(this));
        } catch (Exception e) {
            LogUtils.e(e);
            dismissProgressing();
        }
    }
}
