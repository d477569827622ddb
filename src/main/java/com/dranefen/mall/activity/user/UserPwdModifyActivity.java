/*
 * Changes the login password by SMS verification. The code is sent to the signed-in user's stored
 * mobile, and submission sends that mobile, the typed code and both password entries in one
 * ResetPwdReq. The number is read again from UserManager at each use rather than kept in a field.
 * The two password fields get their own watchers through the form checker, and the countdown
 * button is released in onDestroy.
 */
package com.dranefen.mall.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import lib.common.core.util.text.ActListParser;
import lib.mall.app.activity.user.NewPwdAgainWatcher;
import lib.mall.app.activity.user.NewPwdWatcher;
import lib.mall.app.activity.user.PwdCountDownListener;
import lib.mall.app.activity.user.PwdSendSmsCallback;
import lib.mall.app.activity.user.ResetPwdCallback;
import support.app.mall.account.UserManager;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.app.widget.CountDownButton;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.ResetPwdReq;
import com.dranefen.mall.http.bean.ext.SendSmsReq;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 登录密码修改
 *
 */
public class UserPwdModifyActivity extends BaseActivity implements View.OnClickListener{

    public TextView subtitleText;
    public EditText smsCodeEdit;
    public CountDownButton sendSmsButton;
    public EditText newPwdEdit;
    public EditText newPwdAgainEdit;
    public Button submitButton;

    public static Intent getLaunchIntent(Context context){
        return new Intent(context, UserPwdModifyActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_user_pwd_modify_activity);

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar).setTitle("修改密码");

        subtitleText = findViewById(R.id.tv_subtitle);
        smsCodeEdit = findViewById(R.id.et_smscode);
        sendSmsButton = findViewById(R.id.btn_send_sms);
        newPwdEdit = findViewById(R.id.et_new_pwd);
        newPwdAgainEdit = findViewById(R.id.et_new_pwd2);
        submitButton = findViewById(R.id.btn_submit);

        // Uses the password-specific countdown listener, which is given this activity.
        sendSmsButton.setOnCountDownListener(new PwdCountDownListener(this));
        sendSmsButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The submit button is bound to all three inputs; the two password fields also get
        // watchers constructed with this activity, while the code field has none.
        AutoFormChecker.build(submitButton)
                .addView(smsCodeEdit)
                .addView(newPwdEdit, new NewPwdWatcher(this))
                .addView(newPwdAgainEdit, new NewPwdAgainWatcher(this))
                .check();

        // The mobile number is read from UserManager here and again at each click, so each use
        // sees the user info current at that moment.
        String maskedMobile = ActListParser.formatMobile(UserManager.getInstance().userInfo.data.mob, false);
        subtitleText.setText(StringUtils.format("请输入%s收到的短信验证码", maskedMobile));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers an onCreate that failed before the button was assigned.
        if (sendSmsButton != null) {
            sendSmsButton.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        WindowUtils.hideSoftInput(getWindow());

        switch (v.getId()) {
            case R.id.btn_send_sms:
                // This class never dismisses the progress indicator; the request callbacks receive
                // this activity for that and for the countdown.
                showProgressing();
                SendSmsReq req = new SendSmsReq(this);
                // Re-read at click time, so the code goes to whatever number UserManager holds
                // when the button is pressed.
                req.mobile = UserManager.getInstance().userInfo.data.mob;
                HttpUtils.asyncRequest(req, new PwdSendSmsCallback(this));
                break;

            case R.id.btn_submit:
                showProgressing();

                ResetPwdReq resetPwdReq = new ResetPwdReq(this);
                resetPwdReq.mob = UserManager.getInstance().userInfo.data.mob;
                resetPwdReq.vcode = smsCodeEdit.getText().toString();
                resetPwdReq.pwd = newPwdEdit.getText().toString();
                // The first and second password entries are sent as typed in pwd and repwd; no
                // comparison between them is made in this method.
                resetPwdReq.repwd = newPwdAgainEdit.getText().toString();
                HttpUtils.asyncRequest(resetPwdReq, new ResetPwdCallback(this));
                break;
        }
    }

}
