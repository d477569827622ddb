/*
 * Shows the tracking timeline for one order's shipment. onCreate reads the order id, loads a
 * company code-to-name table from a bundled JSON asset, sets up the timeline list and starts an
 * order query handled by OrderQueryListener. loadLogistics sends the order's carrier code and
 * tracking number; on success it fills the header and the list, and otherwise it shows a lazily
 * built empty view. The static show methods take the activity as a parameter and write into its
 * public fields. A pull-to-refresh repeats only the logistics request, while onReload restarts
 * from the order query.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.base.app.util.ActivityIntentBuilder;
import lib.mall.core.ui.order.LogisticsAdapter;
import lib.mall.core.ui.order.OrderQueryListener;
import lib.mall.core.decoration.LogisticsTimelineDecoration;
import lib.mall.core.model.LogisticsCompanyMap;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.http.JsonUtils;
import com.weldera.andfk.app.util.AssetUtils;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.NestedScrollUtils;
import com.weldera.andfk.app.util.PaintUtils;
import com.weldera.andfk.app.util.StreamUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.CustomScrollView;
import com.weldera.andfk.app.widget.ptr.OnRefreshListener;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.LinearSpaceDecoration;
import com.weldera.andfk.app.widget.recycler.SimpleOffsetDecoration;
import com.weldera.andfk.core.util.LogUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryOrderReq;
import com.dranefen.mall.http.bean.QueryOrderRes;
import com.dranefen.mall.http.bean.ext.QueryLogisticsProgressReq;
import com.dranefen.mall.http.bean.ext.QueryLogisticsProgressRes;
import com.dranefen.mall.widget.PtrLayout;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.io.InputStream;

import org.json.JSONObject;

public class LogisticsProgressActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Stores the order id under the "orderid" extra, the same key onCreate reads back.
     */
    public static Intent getLaunchIntent(Context context, String orderId) {
        return ActivityIntentBuilder.build(context, LogisticsProgressActivity.class, "orderid", orderId);
    }

    public PtrLayout refreshLayout;
    public TextView companyText, numberText;
    public CustomRecyclerView logisticsList;
    public LogisticsAdapter adapter;

    public String orderId;
    /**
     * loadLogistics reads the carrier code and tracking number from order.data, so this must hold
     * a queried order before that method runs.
     */
    public QueryOrderRes order;
    public View emptyView;
    /**
     * Code-to-name table filled once in onCreate and searched linearly by showLogisticsHeader.
     */
    public LogisticsCompanyMap companyMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.v_logistics_progress_activity);
        orderId = getIntent().getStringExtra("orderid");

        // 读取快递公司列表
        LogisticsCompanyMap map = new LogisticsCompanyMap();
        InputStream stream = null;
        // If opening or parsing the asset fails, the error is only logged and the screen still
        // opens; the header then shows the raw company code for any code the table lacks.
        try {
            stream = AssetUtils.getInputStream(this, "models/logistics_list.json");
            String json = new String(StreamUtils.streamToBytes(stream));
            JsonUtils.parseToList(new JSONObject(json), "datas", map.companyList, LogisticsCompanyMap.Company.class);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            // Runs on both success and failure, so the asset stream is released either way.
            StreamUtils.closeStream(stream);
        }
        companyMap = map;

        ToolbarCustomView.newInstance(this)
                .renderTo(this, R.id.toolbar).setTitle("物流");

        refreshLayout = findViewById(R.id.ptrLayout);
        companyText = findViewById(R.id.tv_log_com);
        numberText = findViewById(R.id.tv_log_no);

        // 物流列表
        // 1.初始化
        logisticsList = findViewById(R.id.list);
        // The list is the pull target, and ptrCompatScrollView below ties the refresh layout to
        // the scroll view that wraps the list.
        refreshLayout.setRefreshView(logisticsList);
        refreshLayout.setOnRefreshListener(this);
        CustomScrollView scrollView = findViewById(R.id.scrollView);
        NestedScrollUtils.ptrCompatScrollView(refreshLayout, scrollView);
        logisticsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // A 24dp gap is added above, between and below items (SHOW_ALL); the same value is handed
        // to the timeline decoration so the two agree on spacing.
        int dividerHeight = (int) DisplayUtils.dip2px(this, 24);
        logisticsList.addItemDecoration(new LinearSpaceDecoration(LinearSpaceDecoration.VERTICAL)
                .setSpacing(dividerHeight)
                .setShowSpaces(LinearSpaceDecoration.SHOW_ALL));
        int activityPadding = getResources().getDimensionPixelSize(R.dimen.activity_padding);
        // Shifts item content 54dp from the left edge, leaving space beside the rows, while the
        // right offset matches the activity padding.
        logisticsList.addItemDecoration(new SimpleOffsetDecoration().setOffsetLeft((int) DisplayUtils.dip2px(this, 54)).setOffsetRight(activityPadding));
        LogisticsTimelineDecoration timelineDecoration = new LogisticsTimelineDecoration(this);
        timelineDecoration.spacing = dividerHeight;
        // The timeline decoration does not measure item text itself, so it is given the font rect
        // height of 13sp text, measured with a throwaway Paint.
        float textSize = DisplayUtils.sp2px(this, 13);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        timelineDecoration.textHeight = PaintUtils.getFontRectHeight(paint);
        logisticsList.addItemDecoration(timelineDecoration);
        adapter = new LogisticsAdapter(this);
        logisticsList.setAdapter(adapter);

        // 2.异步加载
        this.showLoading();
        QueryOrderReq req = new QueryOrderReq(this);
        req.orderid = this.orderId;
        // Only the order is fetched here; loadLogistics needs that order's carrier code and
        // tracking number before it can run.
        HttpUtils.asyncRequest(req, new OrderQueryListener(this));
    }

    @Override
    public void onReload() {
        super.onReload();
        // A reload retries the first step, the order query, rather than the logistics request.
        QueryOrderReq req = new QueryOrderReq(this);
        req.orderid = this.orderId;
        HttpUtils.asyncRequest(req, new OrderQueryListener(this));
    }

    public static void showLogisticsHeader(LogisticsProgressActivity activity, QueryLogisticsProgressRes res) {
        // The first table entry whose code equals res.company supplies the name. If none matches,
        // for example when the table is empty after a failed asset read, the raw code is shown in
        // place of a name.
        String companyName = null;
        for (LogisticsCompanyMap.Company company : activity.companyMap.companyList) {
            if (TextUtils.equals(company.code, res.company)) {
                companyName = company.name;
                break;
            }
        }
        if (companyName == null) {
            companyName = res.company;
        }
        activity.companyText.setText(StringUtils.format("快递公司  %s", companyName));
        activity.numberText.setText(StringUtils.format("物流单号  %s", res.nu));
    }

    public static void showLogisticsList(LogisticsProgressActivity activity, QueryLogisticsProgressRes res) {
        // Replaces the adapter data in full, then lets the list choose between its rows and its
        // empty state.
        activity.adapter.setDataList(res.data);
        activity.adapter.notifyDataSetChanged();
        activity.logisticsList.updateEmptyStatus();
    }

    public static void showEmptyView(LogisticsProgressActivity activity) {
        // The view is inflated once and cached in emptyView, so later calls only bring it forward
        // and show it. This also keeps the status-bar height from being added to the placeholder
        // more than once.
        if (null == activity.emptyView) {
            View view = LayoutInflater.from(activity).inflate(R.layout.common_view_empty_for_activity, null);
            if (activity.isHasHeader()) {
                // An INVISIBLE view keeps its layout space, so the placeholder pushes the message
                // below the header area.
                view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
            }
            if (activity.isTranslucentStatusBar()) {
                ViewGroup.LayoutParams lp = view.findViewById(R.id.fk_invisible_header).getLayoutParams();
                lp.height += DisplayUtils.getStatusBarHeight(activity);
            }
            TextView txtMsg = view.findViewById(R.id.empty_msg);
            txtMsg.setText("查不到物流信息");
            activity.emptyView = view;

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            activity.addContentView(view, lp);
        }

        // Runs on every failure, so the view is placed above content that was laid out after it
        // was first added.
        activity.emptyView.bringToFront();
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    public final void loadLogistics() {
        QueryLogisticsProgressReq req = new QueryLogisticsProgressReq(this);
        req.company = order.data.codename;
        req.num = order.data.transportno;
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object e) {
                QueryLogisticsProgressRes res = (QueryLogisticsProgressRes) e;
                // Ended before the success check, so the pull-to-refresh indicator stops on both
                // outcomes.
                refreshLayout.completeRefresh();
                if (res.isSuccess()) {
                    completeLoading(res, logisticsList);
                    showLogisticsHeader(LogisticsProgressActivity.this, res);
                    showLogisticsList(LogisticsProgressActivity.this, res);
                } else {
                    // On failure the list is left untouched; the loading state is dismissed and
                    // the empty view covers the content.
                    dismissLoading();
                    showEmptyView(LogisticsProgressActivity.this);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull repeats only the logistics request and uses the order already held.
        loadLogistics();
    }
}
