/*
 * Lets a user attach a mobile number to their account by confirming an SMS code. A tap on the send
 * button posts a SendSmsReq for the typed number, and a tap on submit posts an UpdateMobileReq
 * with the number and code. Each request goes through HttpUtils.asyncRequest with a callback
 * object that is given this activity. The static queryUser and onUserQueried helpers also take the
 * activity as an argument: one starts a user query, and the other stores a QueryUserRes and closes
 * the page.
 */
package com.dranefen.mall.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import core.mall.app.activity.login.BindMobileCountDownListener;
import core.mall.app.activity.login.BindMobileQueryUserCallback;
import core.mall.app.activity.login.BindMobileSendSmsCallback;
import core.mall.app.activity.login.BindMobileSubmitCallback;
import support.app.mall.account.UserManager;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.app.widget.CountDownButton;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryUserReq;
import com.dranefen.mall.http.bean.QueryUserRes;
import com.dranefen.mall.http.bean.UpdateMobileReq;
import com.dranefen.mall.http.bean.ext.SendSmsReq;
import com.dranefen.mall.widget.ToolbarCustomView;

public class BindMobileActivity extends BaseActivity implements View.OnClickListener {
    public EditText mobileEdit, smsCodeEdit;
    public CountDownButton sendSmsButton;
    public Button submitButton;

    /**
     * Returns as soon as the request is queued; the response goes to BindMobileQueryUserCallback,
     * and this method never closes the page itself.
     */
    public static void queryUser(BindMobileActivity activity) {
        HttpUtils.asyncRequest(new QueryUserReq(activity), new BindMobileQueryUserCallback(activity));
    }

    // Stores the refreshed user and closes the page with RESULT_OK
    public static void onUserQueried(BindMobileActivity activity, QueryUserRes res) {
        UserManager.getInstance().setUser(res);
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, BindMobileActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar).setTitle("绑定手机号");

        mobileEdit = findViewById(R.id.et_mobile);
        smsCodeEdit = findViewById(R.id.et_smscode);
        sendSmsButton = findViewById(R.id.btn_send_sms);
        submitButton = findViewById(R.id.btn_submit);

        sendSmsButton.setOnCountDownListener(new BindMobileCountDownListener(this));
        sendSmsButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The send button depends on the mobile field alone, while submit also depends on the SMS
        // code field, so a code can be requested before one has been typed.
        AutoFormChecker.build(sendSmsButton).addView(mobileEdit).check();
        AutoFormChecker.build(submitButton).addView(mobileEdit).addView(smsCodeEdit).check();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before the id is checked, so an id outside the
        // switch still closes it.
        WindowUtils.hideSoftInput(getWindow());
        switch (v.getId()) {
            case R.id.btn_send_sms:
                // The progress indicator is shown before the asynchronous request starts, and the
                // mobile text is sent exactly as typed, with no trimming here.
                showProgressing();
                SendSmsReq sendSmsReq = new SendSmsReq(this);
                sendSmsReq.mobile = mobileEdit.getText().toString();
                HttpUtils.asyncRequest(sendSmsReq, new BindMobileSendSmsCallback(this));
                break;
            case R.id.btn_submit:
                showProgressing();
                UpdateMobileReq updateMobileReq = new UpdateMobileReq(this);
                updateMobileReq.mob = mobileEdit.getText().toString();
                updateMobileReq.vcode = smsCodeEdit.getText().toString();
                HttpUtils.asyncRequest(updateMobileReq, new BindMobileSubmitCallback(this));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field stays null if onCreate never reached the lookup, so the guard prevents a
        // NullPointerException when the button's own onDestroy is called.
        if (sendSmsButton != null) {
            sendSmsButton.onDestroy();
        }
    }
}
