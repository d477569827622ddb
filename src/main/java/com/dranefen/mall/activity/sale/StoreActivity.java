/*
 * Shows one store's header and a two-column paged grid of its products, keyed by the storeid
 * extra. Loading runs in a chain: onCreate shows the loading state and calls loadStore. When that
 * succeeds it fills the header, resets the page and calls loadProducts. More pages come from
 * onNextPage, and a reload runs the whole chain again. storeRes keeps the last successful store
 * reply.
 */
package com.dranefen.mall.activity.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import internal.mall.app.adapter.ResultAdapter;
import lib.launch.core.intent.ActivityIntentBuilder;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.widget.page.OnPageListener;
import com.weldera.andfk.app.widget.page.PageGridLayoutManager;
import com.weldera.andfk.app.widget.page.PageRecyclerView;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryProductPageListReq;
import com.dranefen.mall.http.bean.QueryProductPageListRes;
import com.dranefen.mall.http.bean.QueryStoreReq;
import com.dranefen.mall.http.bean.QueryStoreRes;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 店铺：店铺信息和店铺的商品
 */
public class StoreActivity extends BaseActivity implements OnPageListener {
    public ToolbarCustomView toolbar;
    public ImageView logoView;
    public TextView nameView;
    public TextView annView;
    public PageRecyclerView pageList;
    public ResultAdapter resultAdapter;

    public String storeId;
    public QueryStoreRes storeRes;

    public static Intent getLaunchIntent(Context context, String storeId) {
        // The id goes into the storeid extra, which onCreate reads back.
        return ActivityIntentBuilder.build(context, StoreActivity.class, "storeid", storeId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_store_activity);
        storeId = getIntent().getStringExtra("storeid");

        toolbar = ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar);
        logoView = findViewById(R.id.iv_store_logo);
        nameView = findViewById(R.id.tv_store_name);
        annView = findViewById(R.id.tv_store_ann);
        pageList = findViewById(R.id.list);
        // Two columns; the page list is passed to the layout manager as well.
        pageList.setLayoutManager(new PageGridLayoutManager(this, 2, pageList));
        pageList.setOnPageListener(this);
        resultAdapter = new ResultAdapter(this);
        pageList.setAdapter(resultAdapter);

        // The loading state is shown before the request, and completeLoading in the callback ends
        // it.
        showLoading();
        loadStore();
    }

    public final void loadStore() {
        QueryStoreReq req = new QueryStoreReq(this);
        req.id = storeId;
        HttpUtils.asyncRequest(req, new HttpListener<QueryStoreRes>() {
            @Override
            public void onCompleted(QueryStoreRes res) {
                // completeLoading runs for failed replies too, so the loading state always ends;
                // only a successful reply fills the views.
                completeLoading(res);
                if (res.isSuccess()) {
                    storeRes = res;
                    toolbar.setTitle(res.data.sname);
                    nameView.setText(res.data.sname);
                    annView.setText(res.data.ann);
                    ImageLoader.display(StoreActivity.this, ImageLoader.getFullUrl(StoreActivity.this, res.data.logo),
                            logoView, ImageLoader.defaultOptions());
                    // Resetting to the first page before loadProducts makes the product callback
                    // clear the old list, so a reload starts from scratch.
                    pageList.getPage().firstPage();
                    loadProducts();
                }
            }
        });
    }

    public final void loadProducts() {
        QueryProductPageListReq req = new QueryProductPageListReq(this);
        req.storeid = storeId;
        // Page size and page number both come from the list's Page through the request's helpers,
        // so the request follows the list's paging.
        req.row = req.getRequestPageSize(pageList.getPage());
        req.page = req.getRequestCurrentPage(pageList.getPage());
        HttpUtils.asyncRequest(req, new HttpListener<QueryProductPageListRes>() {
            @Override
            public void onCompleted(QueryProductPageListRes res) {
                completeLoading(res, pageList);
                // On failure the existing items stay in place; completeLoading above has already
                // been given the reply and the list.
                if (!res.isSuccess()) {
                    return;
                }
                // The total row count tells the page whether more pages remain, which is why the
                // footer is refreshed right after.
                pageList.getPage().setTotalRow(res.count);
                pageList.updateFooterStatus();
                // The first page replaces the list and later pages add to it. For example, page 1
                // clears the list and adds its items, and page 2 adds its items after them.
                if (pageList.getPage().isFirstPage()) {
                    resultAdapter.clearData();
                }
                resultAdapter.addDataList(res.data);
                resultAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onNextPage() {
        // The page moves forward before the request so that loadProducts asks for the next page
        // number.
        pageList.getPage().nextPage();
        loadProducts();
    }

    @Override
    public void onReload() {
        super.onReload();
        // A reload starts again from the store info, which then reloads the first page of
        // products.
        loadStore();
    }
}
