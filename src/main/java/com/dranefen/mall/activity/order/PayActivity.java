/*
 * Pays for either a payment number or an order number taken from the launch intent.
 * requestPayChannels fetches the amount, the remaining time and the channel list; it starts the
 * countdown and fills the channel view. Pressing pay branches on the selected channel type: types
 * 1 and 2 call requestPrepay(null) straight away, and type 4 first sends an SMS code request to
 * the user's bound mobile through SendSmsListener. requestPrepay passes the returned data to
 * paymentHelper's payer for types 1 and 2; for type 4 it posts event-bus events and opens the
 * success page. onDestroy stops the countdown and releases the helper.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ext.common.base.util.helper.ActListParser;
import ext.intent.app.helper.ActivityIntentBuilder;
import ext.mall.app.ui.order.AltChannelPayCallback;
import ext.mall.app.ui.order.ChannelPayCallback;
import ext.mall.app.ui.order.CountDownListener;
import ext.mall.app.ui.order.SendSmsListener;
import ext.mall.app.ui.order.VcodeInputCallback;
import ext.mall.app.dialog.VcodeDialog;
import ext.mall.app.pay.helper.PaymentHelper;
import support.app.mall.account.UserManager;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.impl.SimpleSpannableString;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.CountDownTextView;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.PrepayOrderReq;
import com.dranefen.mall.http.bean.PrepayOrderRes;
import com.dranefen.mall.http.bean.QueryPayChannelListReq;
import com.dranefen.mall.http.bean.QueryPayChannelListRes;
import com.dranefen.mall.http.bean.ext.SendSmsReq;
import com.dranefen.mall.widget.PayChannelView;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.util.Date;

/**
 * 支付订单
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * With only a payment number there is no order time, so the current time is stored for the
     * success page.
     */
    public static Intent getLaunchIntentByPayNo(Context context, String payNo) {
        Intent intent = ActivityIntentBuilder.newIntent(context, PayActivity.class, "pay_no", payNo);
        intent.putExtra("time", new Date());
        return intent;
    }

    /**
     * The caller's order time is carried through to PaySuccessActivity as payTime.
     */
    public static Intent getLaunchIntentByOrderNo(Context context, String orderNo, Date orderTime) {
        Intent intent = ActivityIntentBuilder.newIntent(context, PayActivity.class, "order_no", orderNo);
        intent.putExtra("time", orderTime);
        return intent;
    }

    /**
     * Created lazily by showVcodeDialog and reused on later shows.
     */
    public VcodeDialog vcodeDialog;
    public PaymentHelper paymentHelper;
    /**
     * Only one of these is set, depending on which launch intent was used; both are copied into
     * every request, leaving the other one null.
     */
    public String payNo, orderNo;
    public Date payTime;
    /**
     * Filled from the channel response, shown on screen and passed to the success page.
     */
    public String payMoney;

    public TextView amountTopText;
    public CountDownTextView countDownText;
    public PayChannelView channelView;
    public TextView amountBottomText;
    public Button payButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_pay_activity);

        payNo = getIntent().getStringExtra("pay_no");
        orderNo = getIntent().getStringExtra("order_no");
        payTime = (Date) getIntent().getSerializableExtra("time");
        paymentHelper = new PaymentHelper();

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar).setTitle("支付订单");
        amountTopText = findViewById(R.id.tv_pay_amount_on_top);
        countDownText = findViewById(R.id.tv_count_down);
        channelView = findViewById(R.id.payChannelView);
        amountBottomText = findViewById(R.id.tv_pay_amount_on_bottom);
        payButton = findViewById(R.id.btn_pay);

        channelView.setTitle("支付方式");

        payButton.setOnClickListener(this);

        //请求支付通道
        showLoading();
        requestPayChannels();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // Type values other than 1, 2 and 4 fall through, and the press does nothing.
                int type = channelView.getSelectionItem().type;
                switch (type) {
                    case 1:
                    case 2:
                        requestPrepay(null);
                        break;
                    case 4: //需要先发送短信验证码
                        // With no bound mobile a message is shown and no SMS request is sent.
                        String mobile = UserManager.getInstance().userInfo.data.mob;
                        if (TextUtils.isEmpty(mobile)) {
                            ActListParser.showMessage(this, "您还没有绑定手机号");
                        } else {
                            showProgressing();
                            SendSmsReq req = new SendSmsReq(this);
                            req.mobile = mobile;
                            HttpUtils.asyncRequest(req, new SendSmsListener(this));
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        requestPayChannels();
    }

    /**
     * 显示验证码输入框
     */
    public void showVcodeDialog() {
        // The dialog and its VcodeInputCallback are built once and then kept.
        if (vcodeDialog == null) {
            vcodeDialog = new VcodeDialog(this);
            vcodeDialog.callback = new VcodeInputCallback(this);
        }
        vcodeDialog.show();
    }

    /**
     * 请求支付通道
     */
    public final void requestPayChannels() {
        QueryPayChannelListReq req = new QueryPayChannelListReq(this);
        req.pay_code = payNo;
        req.order_code = orderNo;
        req.type = 1;
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object response) {
                QueryPayChannelListRes res = (QueryPayChannelListRes) response;
                // Loading ends before the success check, so a failure leaves the screen in its
                // loading-result state for onReload.
                completeLoading(res);
                if (res.isSuccess()) {
                    //支付金额
                    payMoney = res.data.pay_money;
                    amountTopText.setText(payMoney);
                    amountBottomText.setText(new SimpleSpannableString(StringUtils.format("￥%s", payMoney)).setTextSize(13, 0, 1));

                    //支付时间
                    countDownText.setSecond(res.data.pay_time); //倒计时
                    countDownText.setOnCountDownListener(new CountDownListener(PayActivity.this));
                    countDownText.startCountDownTimer();

                    //支付渠道
                    channelView.setChannelList(res.data.pay_type);
                    channelView.showChannelList();
                }
            }
        });
    }

    /**
     * 请求预支付
     *
     * @param vcode 如果非钱包支付，传递null即可
     */
    public final void requestPrepay(String vcode) {
        // Stays visible until the response arrives; onCompleted dismisses it on both success and
        // failure.
        showProgressing();

        PrepayOrderReq req = new PrepayOrderReq(this);
        req.pay_type = channelView.getSelectionItem().type;
        req.pay_code = payNo;
        req.order_code = orderNo;
        req.vcode = vcode;
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object response) {
                PrepayOrderRes res = (PrepayOrderRes) response;
                dismissProgressing();
                if (res.isSuccess()) {
                    // The prepay data is for the channel it was requested with, so that channel's
                    // payer is used even if the selection changed while the request was in flight.
                    switch (req.pay_type) {
                        case 1:
                            // setType must come before payer is read, since the payer used is
                            // chosen from the helper's type.
                            paymentHelper.setType(1);
                            paymentHelper.payer.pay(PayActivity.this, res.data, new ChannelPayCallback(PayActivity.this));
                            break;
                        case 2:
                            paymentHelper.setType(2);
                            paymentHelper.payer.pay(PayActivity.this, res.data, new AltChannelPayCallback(PayActivity.this));
                            break;
                        case 4:
                            // Wallet payment needs no client step, so two event-bus events are
                            // posted (the second carrying the configured all-orders and to-be-paid
                            // order types). The success page is then opened with payTime and
                            // payMoney, and this screen is finished.
                            EventBusUtils.post(2002);
                            EventBusUtils.post(2020, getResources().getInteger(R.integer.conf_order_type_all),
                                    getResources().getInteger(R.integer.conf_order_type_to_be_payed));
                            startActivity(PaySuccessActivity.getLaunchIntent(getThis(), payTime, payMoney));
                            finish();
                            break;
                    }
                } else {
                    // A failed prepay only shows the server's message; the selected channel and
                    // screen stay as they were.
                    App.getApp(getThis()).showToast(res.getRetMsg());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks guard teardown; the helper is nulled after release so it is not released
        // twice.
        if (countDownText != null) {
            countDownText.stopCountDownTimer();
        }
        if (paymentHelper != null) {
            paymentHelper.release();
            paymentHelper = null;
        }
    }
}
