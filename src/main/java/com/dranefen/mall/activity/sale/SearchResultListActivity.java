/*
 * Shows paged, sortable product results for one keyword. onCreate reads the keyword, wires four
 * sort options, pull-to-refresh and a two-column paged grid, selects the comprehensive sort and
 * loads the first page. Every load goes through loadProducts, which builds a request from the
 * list's page state, the keyword and the current order string. Its callback ends the refresh and
 * loading states, records the total row count, clears the adapter on the first page and appends
 * the rows. Sort clicks and refresh reset the page first, reload reuses it, and onNextPage
 * advances it; selectedView tracks the one checked sort option.
 */
package com.dranefen.mall.activity.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.TextView;

import internal.helper.core.intent.ActivityIntentBuilder;
import internal.mall.app.adapter.ResultAdapter;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.page.OnPageListener;
import com.weldera.andfk.app.widget.page.PageGridLayoutManager;
import com.weldera.andfk.app.widget.page.PageGridSpaceDecoration;
import com.weldera.andfk.app.widget.page.PageRecyclerView;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryProductPageListReq;
import com.dranefen.mall.http.bean.QueryProductPageListRes;
import com.dranefen.mall.widget.CustomEmptyView;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.SortCheckedTextView;

/** 搜索结果列表 */
public class SearchResultListActivity extends BaseActivity
    implements OnRefreshListener, OnPageListener, View.OnClickListener {
    public TextView searchText;
    public CheckedTextView sortComprehensive;
    public CheckedTextView sortSales;
    public SortCheckedTextView sortPrice;
    public SortCheckedTextView sortNew;

    /**
     * After onCreate exactly one sort option is checked, and it is always the one held here.
     */
    public Checkable selectedView;

    public PtrLayout refreshLayout;
    public PageRecyclerView pageList;
    public ResultAdapter resultAdapter;

    public String keyword;
    /** 排序顺序，{@link #onClick(View)} 点击后修改这个参数 */
    public String order;

    public static Intent getLaunchIntent(Context context, String keyword) {
        // The keyword is carried under "keyword", the extra onCreate reads.
        return ActivityIntentBuilder.createIntent(context, SearchResultListActivity.class
            , "keyword", keyword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_search_result_list_activity);
        keyword = getIntent().getStringExtra("keyword");

        ViewUtils.fitSystemWindows(findViewById(R.id.toolbar));
        searchText = findViewById(R.id.tv_search);
        searchText.setText(keyword);
        searchText.setOnClickListener(this);
        findViewById(R.id.toolbar_back).setOnClickListener(this);

        sortComprehensive = findViewById(R.id.opt_sort_by_comprehensive);
        sortSales = findViewById(R.id.opt_sort_by_sales);
        sortPrice = findViewById(R.id.opt_sort_by_price);
        sortNew = findViewById(R.id.opt_sort_by_new);

        sortComprehensive.setOnClickListener(this);
        sortSales.setOnClickListener(this);
        sortNew.setOnClickListener(this);
        sortPrice.setOnClickListener(this);

        // Selected before the first load while order is still null, the same value a click on this
        // option passes.
        selectView(sortComprehensive);

        refreshLayout = findViewById(R.id.ptrLayout);
        pageList = findViewById(R.id.list);
        refreshLayout.setRefreshView(pageList);
        refreshLayout.setOnRefreshListener(this);
        pageList.setLayoutManager(new PageGridLayoutManager(this, 2
            , pageList));
        float space12 = DisplayUtils.dip2px(this, 12);
        // 每列一半的间距
        int halfSpace12 = (int)(space12 / 2);
        pageList.addItemDecoration(new PageGridSpaceDecoration()
            .setHorizontalOffset(halfSpace12)
            .setVerticalSpacing((int)DisplayUtils.dip2px(this, 12))
            .setShowVerticalSpaces(3));
        pageList.setPadding(halfSpace12, 0, halfSpace12, 0);
        pageList.setOnPageListener(this);

        ViewUtils.setEmptyView(pageList, new CustomEmptyView(this));

        resultAdapter = new ResultAdapter(this);
        pageList.setAdapter(resultAdapter);

        showLoading();
        loadProducts();
    }

    /** @return 如果选中修改了之前已选择的view */
    public final boolean selectView(CheckedTextView view) {
        // Identity check: clicking the selected option again returns false and changes nothing.
        if (selectedView == view) {
            // 当前view已经是选择的，不需要修改了
            return false;
        } else {
            view.setChecked(true);
            if (selectedView != null) {
                selectedView.setChecked(false);
            }
            selectedView = view;
            return true;
        }
    }

    public final void selectSort(CheckedTextView view, String order) {
        // A plain option reloads only when it becomes newly selected, so clicking it again sends
        // no request.
        if (selectView(view)) {
            this.order = order;
            showLoading();
            pageList.getPage().firstPage();
            loadProducts();
        }
    }

    public final void selectSort(SortCheckedTextView view, String ascOrder
        , String descOrder) {
        // The first click selects the option and keeps its current mode, and later clicks toggle
        // the mode. This overload always reloads, unlike the one above.
        if (!selectView(view)) {
            // 当前已经是选择的，那么切换排序mode
            view.toggleCheckedMode();
        }

        // Mode 0 maps to ascending and 1 to descending; any other mode leaves order unchanged.
        // Example: price in mode 0 clicked again toggles to 1 and sends "order by xprice desc".
        switch (view.getCheckedMode()) {
            case 0: {
                order = ascOrder;
                break;
            }
            case 1: {
                order = descOrder;
                break;
            }
        }
        showLoading();
        pageList.getPage().firstPage();
        loadProducts();
    }

    /** 加载商品 */
    public final void loadProducts() {
        QueryProductPageListReq req = new QueryProductPageListReq(this);
        // Page size and page number both come from the list's page object through the request's
        // helpers.
        req.row = req.getRequestPageSize(pageList.getPage());
        req.page = req.getRequestCurrentPage(pageList.getPage());
        req.keyword = keyword;
        req.order = order;
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object o) {
                QueryProductPageListRes res = (QueryProductPageListRes)o;
                // Refresh and loading states end before the success check, so a failed request
                // still stops the spinners.
                refreshLayout.completeRefresh();
                completeLoading(res, pageList);
                // On failure the page total and the adapter are left as they were.
                if (!res.isSuccess()) return;
                pageList.getPage().setTotalRow(res.count);
                pageList.updateFooterStatus();
                // The first page replaces the list contents and later pages append to them.
                if (pageList.getPage().isFirstPage()) {
                    resultAdapter.clearData();
                }
                resultAdapter.addDataList(res.data);
                resultAdapter.notifyDataSetChanged();
                pageList.updateEmptyStatus();
            }
        });
    }

    @Override
    public View getLoadingView() {
        // Inflated without a parent view.
        View loadingView = LayoutInflater.from(this)
            .inflate(R.layout.v_search_result_list_loading, null);
        if (isHasHeader()) {
            // 如果有页眉需要预留位置给页眉
            loadingView.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
        }
        if (isTranslucentStatusBar()) {
            // 如果状态栏半透明，顶部需要向下偏移
            View invisibleHeader = loadingView.findViewById(R.id.fk_invisible_header);
            ViewGroup.LayoutParams params = invisibleHeader.getLayoutParams();
            // Adds the status bar height to the placeholder header so that the loading content
            // starts below a translucent status bar.
            params.height += DisplayUtils.getStatusBarHeight(this);
        }
        return loadingView;
    }

    @Override
    public void onNextPage() {
        // The page advances before the request, so the request asks for the next page.
        pageList.getPage().nextPage();
        loadProducts();
    }

    @Override
    public void onReload() {
        // Reload keeps the current page and order.
        super.onReload();
        loadProducts();
    }

    @Override
    public void onRefresh() {
        // Resetting to the first page makes the callback clear the old rows.
        pageList.getPage().firstPage();
        loadProducts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.opt_sort_by_comprehensive: {
                // 按综合排序
                selectSort(sortComprehensive, null);
                break;
            }
            case R.id.opt_sort_by_sales: {
                // 按销量排序
                selectSort(sortSales, "order by msales desc");
                break;
            }
            case R.id.opt_sort_by_price: {
                // 按价格排序
                selectSort(sortPrice, "order by xprice asc", "order by xprice desc");
                break;
            }
            case R.id.opt_sort_by_new: {
                // 按新品排序
                selectSort(sortNew, "order by id asc", "order by id desc");
                break;
            }
            case R.id.tv_search: {
                // 返回到搜索页面
                finish();
                break;
            }
            case R.id.toolbar_back: {
                finish();
                break;
            }
        }
    }
}
