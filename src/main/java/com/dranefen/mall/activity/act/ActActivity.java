/*
 * Shows a pull-to-refresh, paged list of products for one activity type, taken from the launching
 * URI or intent. onCreate builds the list and sends a QueryActListReq handled by ActListListener,
 * and onReload sends the same request again. loadProductList fetches one page of products, while
 * onRefresh and onNextPage move the page cursor before calling it. Because loadProductList walks
 * actListRes.data, actListRes must already hold the activity list when a successful product page
 * arrives.
 */
package com.dranefen.mall.activity.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import shop.ui.page.activity.act.ActListListener;
import shop.ui.page.adapter.ProductPageAdapter;
import shop.ui.page.item.ProductItem;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.page.OnPageListener;
import com.weldera.andfk.app.widget.page.PageLinearDividerDecoration;
import com.weldera.andfk.app.widget.page.PageRecyclerView;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryActListReq;
import com.dranefen.mall.http.bean.QueryActListRes;
import com.dranefen.mall.http.bean.QueryProductPageList4ActReq;
import com.dranefen.mall.http.bean.QueryProductPageList4ActRes;
import com.dranefen.mall.widget.CustomEmptyView;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.util.ArrayList;
import java.util.List;

public class ActActivity extends BaseActivity implements OnRefreshListener, OnPageListener {
    /**
     * Activity type sent with both requests; it is 0 when neither the URI nor the extra carries
     * one.
     */
    public int actType;

    public ToolbarCustomView toolbar;
    public PtrLayout refreshLayout;
    public PageRecyclerView list;
    public ProductPageAdapter adapter;

    /**
     * Activity list response that loadProductList searches for the entry whose act_type equals
     * actType, to set the toolbar title.
     */
    public QueryActListRes actListRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_activity_pagelist_ptr);

        // A data URI takes precedence: its act_type query parameter is parsed. Without a URI, the
        // extra written by getLaunchIntent is read, with a default of 0.
        actType = getIntent().getData() != null ? StringUtils.parseInt(getIntent().getData().getQueryParameter("act_type"))
                : getIntent().getIntExtra("act_type", 0);

        toolbar = ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar);
        refreshLayout = findViewById(R.id.ptrLayout);
        list = findViewById(R.id.list);

        refreshLayout.setRefreshView(list);
        refreshLayout.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are drawn only between items, not before the first item or after the last.
        list.addItemDecoration(new PageLinearDividerDecoration(PageLinearDividerDecoration.VERTICAL)
                .setDivider(this, R.drawable.divider_h_inset_lr10)
                .setShowDividers(PageLinearDividerDecoration.SHOW_MIDDLE));
        list.setOnPageListener(this);
        ViewUtils.setEmptyView(list, new CustomEmptyView(this));

        adapter = new ProductPageAdapter(this);
        list.setAdapter(adapter);

        // The loading state opened here is closed by completeLoading when a product page
        // completes.
        showLoading();

        QueryActListReq actListReq = new QueryActListReq(this);
        actListReq.act_type = actType;
        HttpUtils.asyncRequest(actListReq, new ActListListener(this));

    }

    @Override
    public void onReload() {
        super.onReload();

        QueryActListReq actListReq = new QueryActListReq(this);
        actListReq.act_type = actType;
        HttpUtils.asyncRequest(actListReq, new ActListListener(this));
    }


    // local methods
    public static Intent getLaunchIntent(Context context, int actType) {
        // Puts the extra under the same "act_type" key that onCreate reads when no data URI is
        // present.
        Intent intent = new Intent(context, ActActivity.class);
        intent.putExtra("act_type", actType);
        return intent;
    }


    public final void loadProductList() {
        QueryProductPageList4ActReq req = new QueryProductPageList4ActReq(this);
        req.act_type = actType;
        // Row count and page number both come from the list's page object, so moving that page
        // before this call picks which page is requested.
        req.row = req.getRequestPageSize(list.getPage());
        req.page = req.getRequestCurrentPage(list.getPage());
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object obj) {
                QueryProductPageList4ActRes res = (QueryProductPageList4ActRes) obj;

                // Both the refresh spinner and the loading state are closed before the success
                // check, so they stop even when the request fails.
                refreshLayout.completeRefresh();
                completeLoading(res, list);

                if (res.isSuccess()) {

                    // data binding
                    QueryActListRes.Data actData = null;
                    for (QueryActListRes.Data data : actListRes.data) {
                        // The entry of this screen's own actType renames the toolbar. If no entry
                        // matches, the title stays unchanged.
                        if (data.act_type == actType) {
                            actData = data;
                            break;
                        }
                    }

                    if (actData != null) {
                        toolbar.setTitle(actData.atype);
                    }

                    // Stores the server's total count on the page object, then refreshes the
                    // footer from it.
                    list.getPage().setTotalRow(res.count);
                    list.updateFooterStatus();
                    // A first page replaces the adapter contents, and later pages append to them.
                    // For example, onRefresh resets to the first page, so the old rows are
                    // cleared, while onNextPage keeps them and adds the new ones.
                    if (list.getPage().isFirstPage()) {
                        adapter.clearData();
                    }
                    List<ProductItem> items = new ArrayList<>();
                    for (QueryProductPageList4ActRes.Data item : res.data) {
                        items.add(new ProductItem(item));
                    }
                    adapter.addDataList(items);
                    adapter.notifyDataSetChanged();
                    list.updateEmptyStatus();
                }

            }
        });

    }



    // listener
    @Override
    public void onNextPage() {
        // Advances the page before loading, so the request asks for the next page.
        list.getPage().nextPage();
        loadProductList();

    }

    @Override
    public void onRefresh() {
        // Resetting to the first page makes the response clear the adapter before the new rows are
        // added.
        list.getPage().firstPage();
        loadProductList();
    }
}
