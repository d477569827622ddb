/*
 * Shows the account balance, a grid of top-up amounts and a list of payment channels, and starts a
 * top-up. Loading is chained: onCreate and onReload call loadOptList, and only when that query
 * succeeds is the response kept in optListRes and the channel list requested. A failed amount
 * query ends loading without asking for channels. The top-up button checks that both an amount and
 * a channel are selected, then sends a prepay request. The static helpers take the activity as a
 * parameter so code outside the class can drive the screen, and startPay hands the prepay result
 * to payHelper.
 */
package com.dranefen.mall.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import support.common.android.ui.helper.ActListParser;
import support.app.mall.page.user.FirstChannelPayCallback;
import support.app.mall.page.user.FundOptAdapter;
import support.app.mall.page.user.PayChannelListListener;
import support.app.mall.page.user.PrepayListener;
import support.app.mall.page.user.RecordClickListener;
import support.app.mall.page.user.SecondChannelPayCallback;
import lib.app.core.sdk.pay.PayCallback;
import support.app.mall.platform.pay.PayHelper;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.GridSpaceDecoration;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.PrepayIntoFundReq;
import com.dranefen.mall.http.bean.PrepayIntoFundRes;
import com.dranefen.mall.http.bean.QueryOptList4IntoFundReq;
import com.dranefen.mall.http.bean.QueryOptList4IntoFundRes;
import com.dranefen.mall.http.bean.QueryPayChannelListReq;
import com.dranefen.mall.http.bean.QueryPayChannelListRes;
import com.dranefen.mall.widget.PayChannelView;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 账户余额
 *
 */
public class FundAcctActivity extends BaseActivity implements View.OnClickListener {

    public TextView balanceView;//余额
    public CustomRecyclerView optRecyclerView;
    /**
     * Holds the amount selection; onClick treats a negative selectedPosition as no amount chosen.
     */
    public FundOptAdapter optAdapter;
    public PayChannelView payChannelView;

    /**
     * Assigned only when the amount query succeeds, just before the channel list is requested.
     */
    public QueryOptList4IntoFundRes optListRes;
    public QueryPayChannelListRes payChannelListRes;
    /**
     * Created in onCreate and released and cleared in onDestroy; startPay sets its pay type before
     * each payment.
     */
    public PayHelper payHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_fund_acct_activity);
        payHelper = new PayHelper();
        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle("账户余额")
                .addRightTextButton("收支明细", new RecordClickListener(this));

        balanceView = findViewById(R.id.tv_balance);
        optRecyclerView = findViewById(R.id.rv_opt);
        payChannelView = findViewById(R.id.payChannelView);

        // Three amounts per row. Half of activity_padding is used both as the grid's side padding
        // and as the item horizontal offset. For example, 32px padding gives halfPadding = 16.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        optRecyclerView.setLayoutManager(layoutManager);
        optRecyclerView.setItemAnimator(null);
        int halfPadding = getResources().getDimensionPixelSize(R.dimen.activity_padding) / 2;
        optRecyclerView.addItemDecoration(new GridSpaceDecoration()
                .setHorizontalOffset(halfPadding)
                .setVerticalSpacing((int) DisplayUtils.dip2px(this, 10))
                .setShowVerticalSpaces(5));
        optRecyclerView.setPadding(halfPadding, 0, halfPadding, 0);
        optRecyclerView.setNestedScrollingEnabled(false);
        optAdapter = new FundOptAdapter(this);
        optRecyclerView.setAdapter(optAdapter);

        payChannelView.setTitle("充值方式");
        findViewById(R.id.btn_into_fund).setOnClickListener(this);
        // The loading state stays up across both queries; completeLoading is called here only when
        // the amount query fails.
        showLoading();
        loadOptList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_into_fund: {
                // A negative position short-circuits to null so getItem is never called with it.
                int position = optAdapter.selectedPosition;
                QueryOptList4IntoFundRes.Data.List item = position < 0 ? null : optAdapter.getItem(position);
                QueryPayChannelListRes.Data.PayType payType = payChannelView.getSelectionItem();
                String msg = null;
                // The amount is checked before the channel, so with neither chosen only the amount
                // message is shown.
                if (item == null) {
                    msg = "请选择充值金额";
                } else if (payType == null) {
                    msg = "请选择充值通道";
                } else {
                    // Progress is shown before the prepay request; PrepayListener receives the
                    // response with this activity.
                    showProgressing();
                    PrepayIntoFundReq req = new PrepayIntoFundReq(this);
                    req.id = item.id;
                    req.pay_type = payType.type;
                    HttpUtils.asyncRequest(req, new PrepayListener(this));
                }

                // msg stays null only on the branch that sent the request, so a toast appears only
                // when validation failed.
                if (msg != null) {
                    ActListParser.showToast(this, msg);
                }
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make release run at most once.
        if (payHelper != null) {
            payHelper.release();
            payHelper = null;
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        // Restarts from the first step; a successful amount query again triggers the channel
        // query.
        loadOptList();
    }

    /**
     * 查询金额列表
     */
    public final void loadOptList() {
        HttpUtils.asyncRequest(new QueryOptList4IntoFundReq(this), new HttpListener() {
            @Override
            public void onCompleted(Object object) {
                QueryOptList4IntoFundRes res = (QueryOptList4IntoFundRes) object;
                // Only a successful response moves on to the channel list; any other result ends
                // the loading state with that response.
                if (res.isSuccess()) {
                    optListRes = res;
                    loadPayChannelList(FundAcctActivity.this);
                } else {
                    completeLoading(res);
                }
            }
        });
    }

    /**
     * Sends the channel query with type fixed at 2; PayChannelListListener gets the response with
     * the activity.
     */
    public static void loadPayChannelList(FundAcctActivity activity) {
        QueryPayChannelListReq req = new QueryPayChannelListReq(activity);
        req.type = 2;
        HttpUtils.asyncRequest(req, new PayChannelListListener(activity));
    }

    public static void showOptList(FundAcctActivity activity, QueryOptList4IntoFundRes res) {
        // The balance is shown with exactly two decimals, e.g. a value of 12.5 is shown as 12.50.
        activity.balanceView.setText(StringUtils.format("%.2f", Double.valueOf(res.data.user_money)));
        // Replaces the whole amount list and redraws every item.
        activity.optAdapter.setDataList(res.data.list);
        activity.optAdapter.notifyDataSetChanged();
    }

    public static void showPayChannelList(FundAcctActivity activity, QueryPayChannelListRes res) {
        activity.payChannelView.setChannelList(res.data.pay_type);
        activity.payChannelView.showChannelList();
    }

    // pays the prepared order through the selected channel; unknown channel types are ignored
    public static void startPay(FundAcctActivity activity, PrepayIntoFundRes res) {
        // Reads the channel selected in payChannelView at this moment, so a selection must still
        // exist when the prepay response arrives. For example, type 2 sets payHelper to 2 and uses
        // SecondChannelPayCallback.
        int type = activity.payChannelView.getSelectionItem().type;
        PayCallback callback;
        if (type == 1) {
            activity.payHelper.setPayType(1);
            callback = new FirstChannelPayCallback(activity);
        } else if (type == 2) {
            activity.payHelper.setPayType(2);
            callback = new SecondChannelPayCallback(activity);
        } else {
            return;
        }
        // The prepay response data is passed as is to the helper's payer together with the
        // callback chosen above.
        activity.payHelper.payer.pay(activity, res.data, callback);
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, FundAcctActivity.class);
    }
}
