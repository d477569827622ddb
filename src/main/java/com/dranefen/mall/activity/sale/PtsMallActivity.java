/*
 * Shows the points mall: the user's point balance above a two-column grid of point products, with
 * pull-to-refresh. onCreate first requests the user through a PtsUserCallback. loadProducts fills
 * the grid; it runs on pull-to-refresh and on reload, and its callback ends both the refresh and
 * loading states. An event-bus message with what 2060 repeats the user request.
 */
package com.dranefen.mall.activity.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.mall.app.page.sale.PtsProductAdapter;
import lib.mall.app.page.sale.PtsUserCallback;

import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.NestedScrollUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.GridSpaceDecoration;
import com.google.android.material.appbar.AppBarLayout;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.PtsDetailListActivity;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryProductList4PtsReq;
import com.dranefen.mall.http.bean.QueryProductList4PtsRes;
import com.dranefen.mall.http.bean.QueryUserReq;
import com.dranefen.mall.http.bean.QueryUserRes;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarCustomView;

public class PtsMallActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener, OnEventBusListener {

    public PtrLayout ptrLayout;
    public TextView pointsView;
    public CustomRecyclerView productList;

    public PtsProductAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_pts_mall_activity);
        WindowUtils.setStatusBarContentDark(getWindow(), false, isTranslucentStatusBar());
        registerEventBus(this);

        ToolbarCustomView.newInstance(this)
                .renderTo(this, R.id.toolbar)
                .setTitle("")
                .setTheme(1);
        ptrLayout = findViewById(R.id.ptrLayout);
        pointsView = findViewById(R.id.tv_points);
        productList = findViewById(R.id.rv_product);

        ptrLayout.setRefreshView(productList);
        ptrLayout.setOnRefreshListener(this);
        NestedScrollUtils.ptrCompatAppBarLayout(ptrLayout, (AppBarLayout) findViewById(R.id.appBarLayout));
        productList.setLayoutManager(new GridLayoutManager(this, 2));
        // Half the activity padding is used both as the list's side padding and as the
        // decoration's horizontal offset. For example, a padding of 16px gives 8px, and 15px gives
        // 7px because of integer division.
        int space = getResources().getDimensionPixelSize(R.dimen.activity_padding) / 2;
        productList.addItemDecoration(new GridSpaceDecoration()
                .setHorizontalOffset(space)
                .setVerticalSpacing((int) DisplayUtils.dip2px(this, 24))
                .setShowVerticalSpaces(5));
        productList.setPadding(space, 0, space, 0);
        adapter = new PtsProductAdapter(this);
        productList.setAdapter(adapter);

        findViewById(R.id.btn_detail).setOnClickListener(this);
        findViewById(R.id.lyt_special_act).setOnClickListener(this);

        showLoading();
        HttpUtils.asyncRequest(new QueryUserReq(this), new PtsUserCallback(this));
    }

    public void showPoints(QueryUserRes res) {
        // Formats res.data.goal with %d, so goal must be an integer type and res.data must be
        // non-null.
        pointsView.setText(StringUtils.format("%d", res.data.goal));
    }

    /**
     * 加载商品列表
     *
     */
    public final void loadProducts() {
        // The refresh indicator and loading state are ended on every response, successful or not.
        // The adapter data is replaced only on success, so a failed refresh keeps the old
        // products.
        HttpUtils.asyncRequest(new QueryProductList4PtsReq(this), new HttpListener<QueryProductList4PtsRes>() {
            @Override
            public void onCompleted(QueryProductList4PtsRes res) {
                ptrLayout.completeRefresh();
                completeLoading(res, productList);
                if (res.isSuccess()) {
                    adapter.setDataList(res.data);
                    adapter.notifyDataSetChanged();
                    productList.updateEmptyStatus();
                }
            }
        });
    }

    @Override
    public void onEvent(EventBusMessage e) {
        switch (e.what) {
            // This is the only message handled. It shows loading again and repeats the same user
            // request as onCreate.
            case 2060:
                showLoading();
                HttpUtils.asyncRequest(new QueryUserReq(this), new PtsUserCallback(this));
                break;
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        loadProducts();
    }

    @Override
    public void onRefresh() {
        loadProducts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detail:
                startActivity(PtsDetailListActivity.getLaunchIntent(this));
                break;
        }
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PtsMallActivity.class);
    }

}
