/*
 * Lets the user enter a new mobile number, request an SMS code for it and submit both.
 * AutoFormChecker ties the send-code button to the mobile field and the submit button to both
 * fields. Both buttons hide the keyboard and show progress before their request, and
 * SendSmsListener and SubmitMobileListener receive the results. relogin logs the user out and
 * opens the login screen.
 */
package com.dranefen.mall.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import support.app.mall.page.user.CountDownListener;
import support.app.mall.page.user.SendSmsListener;
import support.app.mall.page.user.SubmitMobileListener;
import support.app.mall.account.UserManager;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.app.widget.CountDownButton;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.login.LoginActivity;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.UpdateMobileReq;
import com.dranefen.mall.http.bean.ext.SendSmsReq;
import com.dranefen.mall.widget.ToolbarCustomView;

public class UserMobileSubmitActivity extends BaseActivity
        implements View.OnClickListener {

    public EditText mobileEdit;
    public EditText smsCodeEdit;
    public CountDownButton sendSmsButton;
    public Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_user_mobile_submit_activity);
        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle("修改手机号");

        mobileEdit = findViewById(R.id.et_mobile);
        smsCodeEdit = findViewById(R.id.et_smscode);
        sendSmsButton = findViewById(R.id.btn_send_sms);
        submitButton = findViewById(R.id.btn_submit);

        // CountDownListener is attached before any click, so the button's countdown is reported
        // from the first send onward.
        sendSmsButton.setOnCountDownListener(new CountDownListener(this));
        sendSmsButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        AutoFormChecker.build(sendSmsButton)
                .addView(mobileEdit).check();
        AutoFormChecker.build(submitButton)
                .addView(mobileEdit)
                .addView(smsCodeEdit)
                .check();
    }


    @Override
    public void onClick(View v) {
        // Runs for every click, so the keyboard is hidden before either request starts.
        WindowUtils.hideSoftInput(getWindow());
        switch (v.getId()) {
            case R.id.btn_send_sms: {
                showProgressing();
                SendSmsReq req = new SendSmsReq(this);
                req.mobile = mobileEdit.getText().toString();
                HttpUtils.asyncRequest(req, new SendSmsListener(this));
            }
            break;
            case R.id.btn_submit: {
                showProgressing();

                UpdateMobileReq req = new UpdateMobileReq(this);
                req.mob = mobileEdit.getText().toString();
                req.vcode = smsCodeEdit.getText().toString();
                // The status value is sent as given together with the number and SMS code.
                req.status = "1";
                HttpUtils.asyncRequest(req, new SubmitMobileListener(this));
            }
            break;
        }
    }

    // clears the session, closes the app's screens and opens the login screen
    public static void relogin(UserMobileSubmitActivity activity) {
        // The session is cleared first, then the open screens are closed, and the login screen is
        // started last.
        UserManager.getInstance().logout();
        App.getApp(activity).exit();
        activity.startActivity(LoginActivity.getLaunchIntent(activity, true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard skips the call when the button was never found; otherwise the button's
        // countdown is stopped with the activity.
        if (sendSmsButton != null) sendSmsButton.onDestroy();
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, UserMobileSubmitActivity.class);
    }
}
