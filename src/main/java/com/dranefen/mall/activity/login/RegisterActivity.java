/*
 * Registers a new account from a mobile number, an SMS code and a password typed twice. The send
 * button posts a SendSmsReq for the typed number. The submit button posts a RegisterReq with all
 * four field values. Both go through HttpUtils.asyncRequest with callbacks given this activity.
 * The countdown listener and both password validators are also built with this activity, which
 * keeps its views in public fields.
 */
package com.dranefen.mall.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import core.mall.app.activity.login.RegisterCountDownListener;
import core.mall.app.activity.login.RegisterPwd2Validator;
import core.mall.app.activity.login.RegisterPwdValidator;
import core.mall.app.activity.login.RegisterSendSmsCallback;
import core.mall.app.activity.login.RegisterSubmitCallback;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.app.widget.CountDownButton;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.RegisterReq;
import com.dranefen.mall.http.bean.ext.SendSmsReq;
import com.dranefen.mall.widget.ToolbarCustomView;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    public EditText mobileEdit, smsCodeEdit, pwdEdit, pwd2Edit;
    public CountDownButton sendSmsButton;
    public Button submitButton;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar).setTitle("注册账号");

        mobileEdit = findViewById(R.id.et_mobile);
        smsCodeEdit = findViewById(R.id.et_smscode);
        sendSmsButton = findViewById(R.id.btn_send_sms);
        pwdEdit = findViewById(R.id.et_pwd);
        pwd2Edit = findViewById(R.id.et_pwd2);
        submitButton = findViewById(R.id.btn_submit);

        sendSmsButton.setOnCountDownListener(new RegisterCountDownListener(this));
        sendSmsButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Requesting a code needs only the mobile field. Submitting needs all four fields, and
        // each password field is paired with its own validator.
        AutoFormChecker.build(sendSmsButton).addView(mobileEdit).check();
        AutoFormChecker.build(submitButton).addView(mobileEdit).addView(smsCodeEdit)
                .addView(pwdEdit, new RegisterPwdValidator(this))
                .addView(pwd2Edit, new RegisterPwd2Validator(this)).check();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the switch, so it closes on any click routed here.
        WindowUtils.hideSoftInput(getWindow());
        switch (v.getId()) {
            case R.id.btn_send_sms:
                showProgressing();
                SendSmsReq sendSmsReq = new SendSmsReq(this);
                sendSmsReq.mobile = mobileEdit.getText().toString();
                HttpUtils.asyncRequest(sendSmsReq, new RegisterSendSmsCallback(this));
                break;
            case R.id.btn_submit:
                // The progress indicator is shown first. The values are then copied straight from
                // the fields into mob, vcode, pwd and repwd, without trimming.
                showProgressing();
                RegisterReq registerReq = new RegisterReq(this);
                registerReq.mob = mobileEdit.getText().toString();
                registerReq.vcode = smsCodeEdit.getText().toString();
                registerReq.pwd = pwdEdit.getText().toString();
                registerReq.repwd = pwd2Edit.getText().toString();
                HttpUtils.asyncRequest(registerReq, new RegisterSubmitCallback(this));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null when onCreate ended before the lookup, so the check avoids a
        // NullPointerException while still stopping the button on teardown.
        if (sendSmsButton != null) {
            sendSmsButton.onDestroy();
        }
    }
}
