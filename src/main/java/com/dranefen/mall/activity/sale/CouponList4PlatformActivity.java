/*
 * Shows the platform coupon list with pull-to-refresh and lets the user claim a listed coupon or
 * redeem one by code and password. loadCoupons fills the adapter and is the single path for the
 * first load, pull refresh and reload. Each static helper takes the activity, shows a progress
 * state, sends one request and hands the activity to its own listener class. GetCouponByIdListener
 * also receives the item position that was claimed.
 */
package com.dranefen.mall.activity.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.mall.ui.page.sale.CouponDialog;
import app.mall.ui.page.sale.CouponItemCallback;
import app.mall.ui.page.sale.CouponListAdapter;
import app.mall.ui.page.sale.ExchangeClickListener;
import app.mall.ui.page.sale.ExchangeConfirmListener;
import app.mall.ui.page.sale.GetCouponByCodeListener;
import app.mall.ui.page.sale.GetCouponByIdListener;

import com.weldera.andfk.app.adapter.WrapData;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.LinearSpaceDecoration;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.GetCouponByCodeReq;
import com.dranefen.mall.http.bean.GetCouponByIdReq;
import com.dranefen.mall.http.bean.QueryCouponList4PlatformReq;
import com.dranefen.mall.http.bean.QueryCouponList4PlatformRes;
import com.dranefen.mall.widget.CustomEmptyView;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.util.ArrayList;
import java.util.List;

public class CouponList4PlatformActivity extends BaseActivity implements OnRefreshListener {
    public PtrLayout ptrLayout;
    public CustomRecyclerView couponList;
    public CouponListAdapter couponAdapter;

    public CouponDialog exchangeDialog;

    // The exchange dialog is created lazily and reused
    public static void showExchangeDialog(CouponList4PlatformActivity activity) {
        // The confirm listener is set only when the dialog is built, so it stays bound to this
        // activity for every later show.
        if (activity.exchangeDialog == null) {
            activity.exchangeDialog = new CouponDialog(activity);
            activity.exchangeDialog.onConfirmListener = new ExchangeConfirmListener(activity);
        }
        activity.exchangeDialog.show();
    }

    public static void receiveCoupon(CouponList4PlatformActivity activity, int position) {
        activity.showProgressing();
        GetCouponByIdReq req = new GetCouponByIdReq(activity);
        // position must index an item built by loadCoupons, whose WrapData wraps a
        // QueryCouponList4PlatformRes.Data; any other payload fails the cast.
        req.id = ((QueryCouponList4PlatformRes.Data) activity.couponAdapter.getItem(position).getData()).id;
        HttpUtils.asyncRequest(req, new GetCouponByIdListener(activity, position));
    }

    public static void exchangeCoupon(CouponList4PlatformActivity activity, String code, String passwd) {
        activity.showProgressing();
        GetCouponByCodeReq req = new GetCouponByCodeReq(activity);
        // The code and password are sent exactly as given, with no local check for empty values.
        req.code = code;
        req.passwd = passwd;
        HttpUtils.asyncRequest(req, new GetCouponByCodeListener(activity));
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, CouponList4PlatformActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_list_ptr);

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle("领券中心")
                .addRightTextButton("兑换优惠券", new ExchangeClickListener(this));
        ptrLayout = findViewById(R.id.ptrLayout);
        couponList = findViewById(R.id.list);

        // The pull gesture is tied to the coupon list, and each pull runs this activity's
        // onRefresh.
        ptrLayout.setRefreshView(couponList);
        ptrLayout.setOnRefreshListener(this);

        couponList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Padding comes from the activity_padding dimension, and the 8dp gap is converted to
        // pixels for the screen density.
        couponList.addItemDecoration(new LinearSpaceDecoration(LinearSpaceDecoration.VERTICAL)
                .setPadding(getResources().getDimensionPixelSize(R.dimen.activity_padding))
                .setSpacing((int) DisplayUtils.dip2px(this, 8.0F))
                .setShowSpaces(LinearSpaceDecoration.SHOW_ALL));
        // The custom empty view is attached here, and updateEmptyStatus checks it again after each
        // successful load.
        ViewUtils.setEmptyView(couponList, new CustomEmptyView(this));

        couponAdapter = new CouponListAdapter(this);
        couponAdapter.setAdapterItemCallback(new CouponItemCallback(this));
        couponList.setAdapter(couponAdapter);

        showLoading();
        loadCoupons();
    }

    public final void loadCoupons() {
        HttpUtils.asyncRequest(new QueryCouponList4PlatformReq(this), new HttpListener() {
            @Override
            public void onCompleted(Object response) {
                QueryCouponList4PlatformRes res = (QueryCouponList4PlatformRes) response;
                // The refresh state is ended on every response, success or failure, so a failed
                // pull never leaves the indicator refreshing.
                ptrLayout.completeRefresh();
                completeLoading(res, couponList);

                // On failure the list keeps whatever it showed before.
                if (res.isSuccess()) {
                    // Each response replaces the whole list instead of adding to it. An empty
                    // res.data leaves an empty adapter, which updateEmptyStatus then reflects.
                    List<WrapData> dataList = new ArrayList<>();
                    for (QueryCouponList4PlatformRes.Data data : res.data) {
                        dataList.add(new WrapData(data));
                    }
                    couponAdapter.setDataList(dataList);
                    couponAdapter.notifyDataSetChanged();
                    couponList.updateEmptyStatus();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull refresh reuses loadCoupons but does not call showLoading, unlike the first load.
        loadCoupons();
    }

    @Override
    public void onReload() {
        // super.onReload runs first, then the list is fetched again.
        super.onReload();
        loadCoupons();
    }
}
