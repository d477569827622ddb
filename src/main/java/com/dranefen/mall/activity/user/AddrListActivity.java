/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list, with the default one first.
 * onCreate sets up the list and its adapter, shows a loading state and calls loadAddrList.
 * Pull-to-refresh, onReload and an event-bus message with what 2030 call it again. Each successful
 * response replaces the adapter's rows and hands the adapter the address type names from the same
 * response.
 */
package com.dranefen.mall.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import mall.app.ui.activity.user.AddAddrClickListener;
import mall.app.ui.activity.user.AddrItemCallback;
import mall.app.ui.activity.user.AddrListAdapter;

import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.SimpleOffsetDecoration;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryAddrListReq;
import com.dranefen.mall.http.bean.QueryAddrListRes;
import com.dranefen.mall.widget.CustomEmptyView;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.util.ArrayList;

/**
 * 常用地址列表
 */
public class AddrListActivity extends BaseActivity implements OnRefreshListener,
        OnEventBusListener {

    /**
     * Read from the "action" extra; 0 when the extra is absent.
     */
    public int action;
    public PtrLayout refreshLayout;
    public CustomRecyclerView listView;
    public AddrListAdapter addrAdapter;

    /**
     * The last successful response. A failed load leaves the previous one in place.
     */
    public QueryAddrListRes queryResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_list_ptr);
        registerEventBus(this);

        action = getIntent().getIntExtra("action", 0);

        ToolbarCustomView.newInstance(this)
                .renderTo(this, R.id.toolbar)
                .setTitle("收货地址")
                .addRightTextButton("新增", new AddAddrClickListener(this));

        refreshLayout = findViewById(R.id.ptrLayout);
        listView = findViewById(R.id.list);
        refreshLayout.setRefreshView(listView);
        refreshLayout.setOnRefreshListener(this);

        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new SimpleOffsetDecoration()
                .setOffsetBottom((int) DisplayUtils.dip2px(this, 8))
                .setEndPosition(1));
        ViewUtils.setEmptyView(listView, new CustomEmptyView(this));
        addrAdapter = new AddrListAdapter(this);
        addrAdapter.setAdapterItemCallback(new AddrItemCallback(this));
        listView.setAdapter(addrAdapter);
        // Only this first load and the 2030 event show the loading state; a pull-to-refresh
        // reloads without it.
        showLoading();
        loadAddrList();
    }

    public static Intent getLaunchIntent(Context context, int action) {
        Intent intent = new Intent(context, AddrListActivity.class);
        intent.putExtra("action", action);
        return intent;
    }

    @Override
    public void onRefresh() {
        loadAddrList();
    }

    @Override
    public void onReload() {
        super.onReload();
        loadAddrList();
    }

    public final void loadAddrList() {
        HttpUtils.asyncRequest(new QueryAddrListReq(this), new HttpListener() {
            @Override
            public void onCompleted(Object result) {
                QueryAddrListRes resp = (QueryAddrListRes) result;
                // Both indicators are ended before the success check, so they stop on failure too.
                refreshLayout.completeRefresh();
                completeLoading(resp, listView);

                if (resp.isSuccess()) {
                    queryResult = resp;

                    //把默认常用地址移到顶部
                    ArrayList<QueryAddrListRes.Data.List> list = new ArrayList<>();
                    for (QueryAddrListRes.Data.List item : resp.data.list) {
                        if (item.mr) {
                            list.add(0, item);
                        } else {
                            list.add(item);
                        }
                    }
                    // The first item is then marked default in every case, so if no item was
                    // flagged, [a, b] shows a as default.
                    if (list.size() > 0) {
                        list.get(0).mr = true;
                    }

                    addrAdapter.setDataList(list);
                    // Type names from the same response go to the adapter together with the rows.
                    addrAdapter.addrTypes = resp.data.address;
                    addrAdapter.notifyDataSetChanged();
                    listView.updateEmptyStatus();
                }
            }
        });
    }

    @Override
    public void onEvent(EventBusMessage message) {
        // Message 2030 triggers a full reload with the loading state.
        if (message.what == 2030) {
            showLoading();
            loadAddrList();
        }
    }

    /**
     * Reads an address stored under "data" in a result Intent; returns null if the extra is
     * missing.
     */
    public static QueryAddrListRes.Data.List getActivityResult(Intent data) {
        return (QueryAddrListRes.Data.List) data.getSerializableExtra("data");
    }
}
