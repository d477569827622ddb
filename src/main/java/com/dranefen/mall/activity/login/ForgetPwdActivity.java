/*
 * Resets a forgotten password from a mobile number, an SMS code and a new password typed twice.
 * The send button posts a SendSmsReq for the typed number. The submit button posts a ResetPwdReq
 * carrying all four field values. Both requests go through HttpUtils.asyncRequest with callbacks
 * that hold this activity. The views are kept in public fields, and the countdown listener, both
 * validators and both callbacks are each given this activity.
 */
package com.dranefen.mall.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import core.mall.app.activity.login.ForgetPwdCountDownListener;
import core.mall.app.activity.login.ForgetPwdPwd2Validator;
import core.mall.app.activity.login.ForgetPwdPwdValidator;
import core.mall.app.activity.login.ForgetPwdSendSmsCallback;
import core.mall.app.activity.login.ForgetPwdSubmitCallback;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.app.widget.CountDownButton;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.ResetPwdReq;
import com.dranefen.mall.http.bean.ext.SendSmsReq;
import com.dranefen.mall.widget.ToolbarCustomView;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    public EditText mobileEdit, smsCodeEdit, newPwdEdit, newPwd2Edit;
    public CountDownButton sendSmsButton;
    public Button submitButton;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ForgetPwdActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar).setTitle("忘记密码");

        mobileEdit = findViewById(R.id.et_mobile);
        smsCodeEdit = findViewById(R.id.et_smscode);
        sendSmsButton = findViewById(R.id.btn_send_sms);
        newPwdEdit = findViewById(R.id.et_new_pwd);
        newPwd2Edit = findViewById(R.id.et_new_pwd2);
        submitButton = findViewById(R.id.btn_submit);

        sendSmsButton.setOnCountDownListener(new ForgetPwdCountDownListener(this));
        sendSmsButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Requesting a code needs only the mobile field. Submitting needs all four fields, and the
        // two password fields are each paired with their own validator object.
        AutoFormChecker.build(sendSmsButton).addView(mobileEdit).check();
        AutoFormChecker.build(submitButton).addView(mobileEdit).addView(smsCodeEdit)
                .addView(newPwdEdit, new ForgetPwdPwdValidator(this))
                .addView(newPwd2Edit, new ForgetPwdPwd2Validator(this)).check();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first for every click, whichever button was pressed.
        WindowUtils.hideSoftInput(getWindow());
        switch (v.getId()) {
            case R.id.btn_send_sms:
                showProgressing();
                SendSmsReq sendSmsReq = new SendSmsReq(this);
                sendSmsReq.mobile = mobileEdit.getText().toString();
                HttpUtils.asyncRequest(sendSmsReq, new ForgetPwdSendSmsCallback(this));
                break;
            case R.id.btn_submit:
                // The progress indicator appears before the request is queued; the reply is
                // handled later by ForgetPwdSubmitCallback, off this method's path.
                showProgressing();
                ResetPwdReq resetPwdReq = new ResetPwdReq(this);
                resetPwdReq.mob = mobileEdit.getText().toString();
                resetPwdReq.vcode = smsCodeEdit.getText().toString();
                // Both entries go to the server, pwd and repwd, each exactly as typed, alongside
                // the mobile number and SMS code.
                resetPwdReq.pwd = newPwdEdit.getText().toString();
                resetPwdReq.repwd = newPwd2Edit.getText().toString();
                HttpUtils.asyncRequest(resetPwdReq, new ForgetPwdSubmitCallback(this));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null if onCreate stopped before the lookup, so the check keeps the button's
        // onDestroy from throwing here.
        if (sendSmsButton != null) {
            sendSmsButton.onDestroy();
        }
    }
}
