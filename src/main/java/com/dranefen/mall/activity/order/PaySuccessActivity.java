/*
 * Shows the payment result after success, reading the order time and amount string from its launch
 * intent. Two buttons lead either to the home screen or to the order list.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldera.andfk.app.impl.SimpleSpannableString;
import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.MainActivity;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.util.Date;

/**
 * 支付成功页面
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The time and amount are passed as given; PayActivity supplies its payTime and the amount
     * string from the server.
     */
    public static Intent getLaunchIntent(Context context, Date orderTime, String amount) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("time", orderTime);
        intent.putExtra("amount", amount);
        return intent;
    }

    public Date orderTime;
    public String amount;
    public TextView timeText, amountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_pay_success_activity);
        orderTime = (Date) getIntent().getSerializableExtra("time");
        amount = getIntent().getStringExtra("amount");

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar).setTitle("支付结果");
        timeText = findViewById(R.id.tv_time);
        amountText = findViewById(R.id.tv_amount);
        findViewById(R.id.btn_back_to_home).setOnClickListener(this);
        findViewById(R.id.btn_see_order).setOnClickListener(this);

        // The prefix "下单时间：" is 5 characters, so coloring from index 5 to the end colors only the
        // formatted date.
        String timeStr = StringUtils.format("下单时间：%s", StringUtils.formatDate(orderTime, getString(R.string.conf_format_date)));
        timeText.setText(new SimpleSpannableString(timeStr)
                .setTextColor(ContextCompat.getColor(this, R.color.text_black), 5, timeStr.length()));
        // Same rule as the time line: e.g. an amount of "99.00" gives "支付金额：￥99.00", where index 5
        // onward ("￥99.00") is red.
        String amountStr = StringUtils.format("支付金额：￥%s", amount);
        amountText.setText(new SimpleSpannableString(amountStr)
                .setTextColor(ContextCompat.getColor(this, R.color.text_red), 5, amountStr.length()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_to_home:
                // Home leaves this screen in the back stack, while viewing orders finishes it.
                startActivity(MainActivity.getLaunchIntent(this));
                break;
            case R.id.btn_see_order:
                startActivity(OrderListActivity.getLaunchIntent(this, 2));
                finish();
                break;
        }
    }
}
