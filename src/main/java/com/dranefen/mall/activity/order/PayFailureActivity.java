/*
 * Shows the payment failure result with two actions: retry payment, or go back to the home screen.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranefen.mall.R;
import com.dranefen.mall.activity.MainActivity;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 支付失败页面
 */
public class PayFailureActivity extends BaseActivity implements View.OnClickListener {
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PayFailureActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_pay_failure_activity);

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar).setTitle("支付结果");
        findViewById(R.id.btn_repay).setOnClickListener(this);
        findViewById(R.id.btn_back_to_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_repay:
                // Finishing returns to the screen below in the back stack, for a new payment
                // attempt there.
                finish();
                break;
            case R.id.btn_back_to_home:
                // Opens the main screen without finishing this one, so it stays in the back stack.
                startActivity(MainActivity.getLaunchIntent(this));
                break;
        }
    }
}
