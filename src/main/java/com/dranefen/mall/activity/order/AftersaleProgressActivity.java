/*
 * Shows the progress steps of an order's after-sale request as a timeline list. The order id and
 * status come from intent extras, and the status is copied into the adapter before the first load.
 * loadProgress fetches the steps, always ends the refresh and loading states, and on success
 * stores the response in both the activity and the adapter before replacing the rows. Two lazily
 * built input dialogs collect a tracking number, and updateTrackingNo sends it with back_id from
 * the last loaded response, so it relies on a successful load having happened.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import shared.base.app.ui.toast.ActListParser;
import shared.mall.app.activity.aftersale.AftersaleProgressAdapter;
import shared.mall.app.activity.aftersale.AftersaleProgressItemCallback;
import shared.mall.app.activity.aftersale.EditTrackingNoInputListener;
import shared.mall.app.activity.aftersale.TrackingNoInputListener;
import shared.mall.app.activity.aftersale.UpdateLogisticsNoListener;
import lib.mall.core.decoration.LogisticsTimelineDecoration;
import shared.mall.app.dialog.InputDialog;
import shared.util.helper.intent.ActivityIntentBuilder;

import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.PaintUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.LinearSpaceDecoration;
import com.weldera.andfk.app.widget.recycler.SimpleOffsetDecoration;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryAftersaleProgressReq;
import com.dranefen.mall.http.bean.QueryAftersaleProgressRes;
import com.dranefen.mall.http.bean.UpdateAftersaleLogisticsNoReq;
import com.dranefen.mall.widget.CustomEmptyView;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 售后进度
 */
public class AftersaleProgressActivity extends BaseActivity implements OnRefreshListener, OnEventBusListener {
    public String orderId;
    /**
     * Read from the "order_status" int extra, defaulting to 0 when absent; it is copied into the
     * adapter once in onCreate and not updated on refresh.
     */
    public int orderStatus;

    public PtrLayout ptrLayout;
    public CustomRecyclerView recyclerView;
    public AftersaleProgressAdapter progressAdapter;
    public QueryAftersaleProgressRes progressRes;

    /**
     * Built on the first showTrackingNoDialog call and reused afterwards.
     */
    public InputDialog trackingNoDialog;

    /**
     * Same title and hint as trackingNoDialog but a separate instance with its own listener,
     * EditTrackingNoInputListener.
     */
    public InputDialog editTrackingNoDialog;

    public static Intent getLaunchIntent(Context context, String orderId, int orderStatus) {
        Intent intent = ActivityIntentBuilder.build(context, AftersaleProgressActivity.class, "orderid", orderId);
        // The builder stores only the order id, so the status is added as a separate int extra.
        intent.putExtra("order_status", orderStatus);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_list_ptr);
        registerEventBus(this);

        orderId = getIntent().getStringExtra("orderid");
        orderStatus = getIntent().getIntExtra("order_status", 0);

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle("\u552e\u540e\u8fdb\u5ea6");

        ptrLayout = findViewById(R.id.ptrLayout);
        recyclerView = findViewById(R.id.list);
        ptrLayout.setRefreshView(recyclerView);
        ptrLayout.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // 24dp converted to pixels once; the same value is the gap between rows and the timeline
        // decoration's spacing, keeping the two in step.
        final int space = (int) DisplayUtils.dip2px(this, 24);
        recyclerView.addItemDecoration(new LinearSpaceDecoration(LinearSpaceDecoration.VERTICAL)
                .setSpacing(space)
                .setShowSpaces(LinearSpaceDecoration.SHOW_ALL));
        // Indents each row 54dp on the left and by the activity padding on the right.
        recyclerView.addItemDecoration(new SimpleOffsetDecoration()
                .setOffsetLeft((int) DisplayUtils.dip2px(this, 54))
                .setOffsetRight(getResources().getDimensionPixelSize(R.dimen.activity_padding)));
        LogisticsTimelineDecoration timelineDecoration = new LogisticsTimelineDecoration(this);
        timelineDecoration.spacing = space;
        // A throwaway Paint at 13sp is used only to measure a text height for the timeline
        // decoration.
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.sp2px(this, 13));
        timelineDecoration.textHeight = PaintUtils.getFontRectHeight(paint);
        recyclerView.addItemDecoration(timelineDecoration);
        recyclerView.setBackgroundColor(Color.WHITE);

        // The empty view is refreshed by updateEmptyStatus after each successful load.
        ViewUtils.setEmptyView(recyclerView, new CustomEmptyView(this));

        progressAdapter = new AftersaleProgressAdapter(this);
        // Set before the adapter is attached and before any data arrives.
        progressAdapter.orderStatus = orderStatus;
        progressAdapter.setAdapterItemCallback(new AftersaleProgressItemCallback(this));
        recyclerView.setAdapter(progressAdapter);

        showLoading();
        loadProgress();
    }

    /**
     * The first call creates and configures the dialog; later calls only show the same instance,
     * so its texts and listener are set once.
     */
    public void showTrackingNoDialog() {
        if (trackingNoDialog == null) {
            trackingNoDialog = new InputDialog(this);
            trackingNoDialog.titleView.setText("\u5feb\u9012\u5355\u53f7");
            trackingNoDialog.inputView.setHint("\u8bf7\u8f93\u5165\u5feb\u9012\u5355\u53f7");
            trackingNoDialog.listener = new TrackingNoInputListener(this);
        }
        trackingNoDialog.show();
    }

    public void showEditTrackingNoDialog() {
        if (editTrackingNoDialog == null) {
            editTrackingNoDialog = new InputDialog(this);
            editTrackingNoDialog.titleView.setText("\u5feb\u9012\u5355\u53f7");
            editTrackingNoDialog.inputView.setHint("\u8bf7\u8f93\u5165\u5feb\u9012\u5355\u53f7");
            editTrackingNoDialog.listener = new EditTrackingNoInputListener(this);
        }
        editTrackingNoDialog.show();
    }

    /**
     * A null or empty number shows a toast and sends nothing. Otherwise it shows a progress
     * indicator and sends the order id, back_id and number; back_id comes from progressRes, which
     * is null until loadProgress has succeeded.
     */
    public void updateTrackingNo(String trackingNo) {
        if (TextUtils.isEmpty(trackingNo)) {
            ActListParser.showToast(this, "\u8bf7\u8f93\u5165\u5feb\u9012\u5355\u53f7");
        } else {
            showProgressing();
            UpdateAftersaleLogisticsNoReq req = new UpdateAftersaleLogisticsNoReq(this);
            req.orderid = orderId;
            req.back_id = progressRes.data.back_id;
            req.tracking_no = trackingNo;
            HttpUtils.asyncRequest(req, new UpdateLogisticsNoListener(this));
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        loadProgress();
    }

    @Override
    public void onRefresh() {
        loadProgress();
    }

    @Override
    public void onEvent(EventBusMessage message) {
        // Only code 2022 triggers a reload, with the loading state shown first.
        if (message.what == 2022) {
            showLoading();
            loadProgress();
        }
    }

    public final void loadProgress() {
        QueryAftersaleProgressReq req = new QueryAftersaleProgressReq(this);
        req.orderid = orderId;
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object data) {
                QueryAftersaleProgressRes res = (QueryAftersaleProgressRes) data;
                // Refresh and loading are ended before the success check, so a failed response
                // also clears both indicators.
                ptrLayout.completeRefresh();
                completeLoading(res, recyclerView);
                if (res.isSuccess()) {
                    progressRes = res;
                    // The adapter keeps the whole response as well as the detail list used as its
                    // rows.
                    progressAdapter.progressRes = res;
                    progressAdapter.setDataList(res.data.detail);
                    progressAdapter.notifyDataSetChanged();
                    // Rechecked after the data swap so an empty detail list shows the empty view.
                    recyclerView.updateEmptyStatus();
                }
            }
        });
    }
}
