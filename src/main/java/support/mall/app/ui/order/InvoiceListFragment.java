/*
 * One tab of the invoice list, loading its invoices page by page into a PageRecyclerView with
 * pull-to-refresh. The first time the tab becomes visible, and on reload, it shows the loading
 * view and calls onRefresh, which resets the pager and requests the first page; onNextPage
 * advances the pager and requests again. Each response updates the pager, the adapter rows and the
 * stored count, then posts that count. InvoicePageChangeListener calls postCount when the tab is
 * selected, so the count is posted again for the current tab.
 */
package support.mall.app.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.view.FKFragment;
import com.weldera.andfk.app.widget.page.OnPageListener;
import com.weldera.andfk.app.widget.page.PageRecyclerAdapter;
import com.weldera.andfk.app.widget.page.PageRecyclerView;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.order.InvoiceDetailActivity;
import com.dranefen.mall.http.bean.QueryInvoicePageListReq;
import com.dranefen.mall.http.bean.QueryInvoicePageListRes;
import com.dranefen.mall.widget.PtrLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票列表的一页：按参数"type"（开票状态，0为全部）分页加载发票；载入后以2050告知张数，点发票看详情
 */
public class InvoiceListFragment extends FKFragment implements OnRefreshListener, OnPageListener {
    public int type;
    /** 发票张数，载入前为-1 */
    public int count = -1;

    public PtrLayout refreshLayout;
    public PageRecyclerView list;
    public InvoiceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null, so the fragment has to be created with arguments; if
        // "type" is missing, getInt returns 0, the all filter.
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateChildView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_invoice_list_fragment, null);
        refreshLayout = view.findViewById(R.id.ptrLayout);
        list = view.findViewById(R.id.list);
        // Ties pull-to-refresh to the list, so a pull calls onRefresh on this fragment.
        refreshLayout.setRefreshView(list);
        refreshLayout.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setOnPageListener(this);
        adapter = new InvoiceAdapter(getContext());
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onUserVisibleHint(boolean isFirst) {
        // Only the first time the tab becomes visible triggers a load; later visits keep the
        // loaded data.
        if (isFirst) {
            showLoading();
            onRefresh();
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets the pager to the first page before requesting, so the response handler replaces
        // the old rows.
        list.getPage().firstPage();
        loadInvoices();
    }

    @Override
    public void onNextPage() {
        // Advances the pager before the request; if the request fails, the handler steps back with
        // previousPage so the next attempt asks for the same page.
        list.getPage().nextPage();
        loadInvoices();
    }

    public void postCount() {
        // Nothing is posted before the first successful load, while count is still -1.
        if (count >= 0) {
            // Event 2050 carries the count followed by this tab's type.
            EventBusUtils.post(2050, count, type);
        }
    }

    /**
     * 请求列表当前页（页码从1起）
     */
    public final void loadInvoices() {
        QueryInvoicePageListReq req = new QueryInvoicePageListReq(getContext());
        req.start = type;
        // The pager index is zero-based while the request's page starts at 1, so index 0 requests
        // page 1 and index 2 requests page 3.
        req.page = list.getPage().getCurrentPage() + 1;
        req.limit = list.getPage().getPageSize();
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object response) {
                QueryInvoicePageListRes res = (QueryInvoicePageListRes) response;
                // Stops without touching any view when list is null by the time the response
                // arrives.
                if (list == null) {
                    return;
                }
                // Stops the pull-to-refresh indicator and the loading view on both success and
                // failure.
                refreshLayout.completeRefresh();
                if (isLoadingShown()) {
                    dismissLoading();
                }
                if (!res.isSuccess()) {
                    // With no rows yet, the failure view replaces the list; with rows already
                    // shown, only a toast appears, so the loaded data stays visible.
                    if (list.isEmpty()) {
                        showLoadFailed();
                    } else {
                        App.getApp(getContext()).showToast(res.getRetMsg());
                    }
                    // Undoes the nextPage step of a failed load: a failed request for index 2 sets
                    // the pager back to 1, so scrolling asks for index 2 again.
                    if (!list.getPage().isFirstPage()) {
                        list.getPage().previousPage();
                        list.updateFooterStatus();
                    }
                    return;
                }
                // The total is set first, so the footer status is computed from the new count.
                list.getPage().setTotalRow(res.data.count);
                list.updateFooterStatus();
                // A first-page response replaces the rows; any later page is appended after them.
                if (list.getPage().isFirstPage()) {
                    adapter.dataList.clear();
                }
                adapter.dataList.addAll(res.data.list);
                adapter.notifyDataSetChanged();
                list.updateEmptyStatus();
                // count holds the server's total, not the number of rows loaded so far.
                count = res.data.count;
                postCount();
            }
        });
    }

    /**
     * 发票条目：店铺、开票状态、发票类型、金额、申请时间
     */
    public static class InvoiceAdapter extends PageRecyclerAdapter {
        public Context context;
        public List<QueryInvoicePageListRes.Data.List> dataList = new ArrayList<>();

        public InvoiceAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount4Data() {
            return dataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.v_invoice_list_item, parent, false));
        }

        @Override
        public void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
            Holder h = (Holder) holder;
            final QueryInvoicePageListRes.Data.List item = dataList.get(position);
            ImageLoader.display(context, ImageLoader.getFullUrl(context, item.logo), h.logoImage, ImageLoader.defaultOptions());
            h.storeText.setText(item.sname);
            // Only start value 2 reads as issued; every other value, including unknown ones, shows
            // as in progress.
            h.statusText.setText(item.start == 2 ? "已开票" : "开票中");
            h.typeText.setText(item.class_desc);
            // The amount is formatted to two decimals after the currency sign, so 12.5 shows as
            // ￥12.50.
            h.moneyText.setText(StringUtils.format("￥%.2f", item.money));
            h.dateText.setText(item.adddate);
            // The listener captures the final item of this binding, and a recycled holder gets a
            // new listener on its next bind, so each click opens the current item's detail by pid.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(InvoiceDetailActivity.getLaunchIntent(context, item.pid));
                }
            });
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public ImageView logoImage;
            public TextView storeText, statusText, typeText, moneyText, dateText;

            public Holder(View view) {
                super(view);
                logoImage = view.findViewById(R.id.iv_logo);
                storeText = view.findViewById(R.id.tv_store);
                statusText = view.findViewById(R.id.tv_status);
                typeText = view.findViewById(R.id.tv_type);
                moneyText = view.findViewById(R.id.tv_money);
                dateText = view.findViewById(R.id.tv_date);
            }
        }
    }
}
