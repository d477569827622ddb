/*
 * One tab of the order list. It reads a numeric type from its arguments and pages orders of that
 * type from the server into an OrderPageAdapter. It refreshes on pull-down, when first visible, on
 * reload and on event 2020. The page object inside PageRecyclerView holds the position: onRefresh
 * resets it and onNextPage advances it before loadOrders reads it, and a failed reply steps it
 * back. Event-bus registration happens in onCreate, so events can arrive before the view exists.
 */
package lib.mall.core.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.view.FKFragment;
import com.weldera.andfk.app.widget.page.OnPageListener;
import com.weldera.andfk.app.widget.page.PageRecyclerView;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryOrderPageListReq;
import com.dranefen.mall.http.bean.QueryOrderPageListRes;
import com.dranefen.mall.widget.PtrLayout;

/**
 * 订单列表的一页：按参数"type"（订单状态分类）分页加载订单；收到 2020 且分类相符时刷新
 */
public class OrderListFragment extends FKFragment implements OnRefreshListener, OnPageListener, OnEventBusListener {
    public int type;

    public PtrLayout refreshLayout;
    public PageRecyclerView list;
    public OrderPageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to type 0; the same type is later sent as the request's
        // index.
        type = getArguments() == null ? 0 : getArguments().getInt("type");
        registerEventBus(this);
    }

    @Override
    public View onCreateChildView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_order_list_fragment, null);
        refreshLayout = view.findViewById(R.id.ptrLayout);
        list = view.findViewById(R.id.list);
        refreshLayout.setRefreshView(list);
        refreshLayout.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setOnPageListener(this);
        adapter = new OrderPageAdapter(getContext());
        // Row buttons go through OrderListButtonListener, which uses this fragment to show and
        // hide its progress indicator.
        adapter.buttonListener = new OrderListButtonListener(this);
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onUserVisibleHint(boolean isFirst) {
        // Only the first time the tab becomes visible triggers a load; later tab switches keep the
        // list already loaded.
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
    public void onEvent(EventBusMessage message) {
        // list stays null until onCreateChildView runs, while registration in onCreate can deliver
        // events earlier; the check keeps the handler from touching views that do not exist yet.
        if (message.what != 2020 || list == null) {
            return;
        }
        // An event with no extra values refreshes every tab. Otherwise a tab refreshes only when
        // one value equals its type as an Integer. For example, objs {1, 3} refreshes the tabs of
        // type 1 and 3 but not type 0.
        boolean match = message.objs == null || message.objs.length == 0;
        for (int i = 0; !match && i < message.objs.length; i++) {
            match = Integer.valueOf(type).equals(message.objs[i]);
        }
        if (match) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        list.getPage().firstPage();
        loadOrders();
    }

    @Override
    public void onNextPage() {
        list.getPage().nextPage();
        loadOrders();
    }

    /**
     * 请求列表当前页（页码从1起）
     */
    public final void loadOrders() {
        QueryOrderPageListReq req = new QueryOrderPageListReq(getContext());
        req.index = type;
        // The page object counts from zero while the request counts from one, so current page 0
        // asks for page 1.
        req.page = list.getPage().getCurrentPage() + 1;
        req.limit = list.getPage().getPageSize();
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object response) {
                QueryOrderPageListRes res = (QueryOrderPageListRes) response;
                // A reply that arrives after the view is gone is ignored.
                if (list == null) {
                    return;
                }
                refreshLayout.completeRefresh();
                if (isLoadingShown()) {
                    dismissLoading();
                }
                if (!res.isSuccess()) {
                    // If no rows are shown yet, the failure replaces the list with the load-failed
                    // view; otherwise the existing rows stay and only a toast appears.
                    if (list.isEmpty()) {
                        showLoadFailed();
                    } else {
                        App.getApp(getContext()).showToast(res.getRetMsg());
                    }
                    // Stepping back undoes the advance made in onNextPage, so the next scroll asks
                    // for the same page again.
                    if (!list.getPage().isFirstPage()) {
                        list.getPage().previousPage();
                        list.updateFooterStatus();
                    }
                    return;
                }
                // count is the total across all pages; setting it lets the footer decide whether
                // more pages remain.
                list.getPage().setTotalRow(res.data.count);
                list.updateFooterStatus();
                if (list.getPage().isFirstPage()) {
                    // A first-page reply replaces the rows; later pages are appended after them.
                    adapter.dataList.clear();
                }
                adapter.dataList.addAll(res.data.list);
                adapter.notifyDataSetChanged();
                list.updateEmptyStatus();
            }
        });
    }
}
