/*
 * Lets the signed-in user confirm ownership of their stored mobile number before changing it. The
 * number is read from UserManager in onCreate, shown masked in the prompt, and kept raw in a
 * field. One onClick serves both buttons: each hides the keyboard, shows progress and starts an
 * asynchronous request whose callback gets this activity. The countdown button is released in
 * onDestroy.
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
import lib.mall.app.activity.user.CountDownListener;
import lib.mall.app.activity.user.SendSmsCallback;
import lib.mall.app.activity.user.VerifySmsCallback;
import support.app.mall.account.UserManager;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.app.widget.CountDownButton;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.VerifySmsReq;
import com.dranefen.mall.http.bean.ext.SendSmsReq;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 手机号绑定校验页
 *
 */
public class UserMobileVerifyActivity extends BaseActivity implements View.OnClickListener{

    public String mobile;

    public TextView oldMobileText;
    public EditText smsCodeEdit;
    public CountDownButton sendSmsButton;
    public Button nextButton;

    public static Intent getLaunchIntent(Context context){
        return new Intent(context, UserMobileVerifyActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_user_mobile_verify_activity);

        // Read once when the screen is created, so later changes to UserManager's user info are
        // not seen here; a null userInfo or data throws NullPointerException before any view is
        // wired.
        mobile = UserManager.getInstance().userInfo.data.mob;
        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar).setTitle("修改手机号");

        oldMobileText = findViewById(R.id.tv_old_mobile);
        smsCodeEdit = findViewById(R.id.et_smscode);
        sendSmsButton = findViewById(R.id.btn_send_sms);
        nextButton = findViewById(R.id.btn_next);

        sendSmsButton.setOnCountDownListener(new CountDownListener(this));
        sendSmsButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // The next button is registered with the form checker together with the SMS code field
        // only.
        AutoFormChecker.build(nextButton)
                .addView(smsCodeEdit)
                .check();

        // Only the masked copy is displayed, while the field keeps the raw number for the
        // request.
        String maskedMobile = ActListParser.formatMobile(mobile, false);
        oldMobileText.setText(StringUtils.format("请输入%s收到的短信验证码", maskedMobile));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers an onCreate that failed before the button was looked up, so onDestroy
        // does not throw a second time.
        if (sendSmsButton != null) {
            sendSmsButton.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        WindowUtils.hideSoftInput(getWindow());

        switch (v.getId()) {
            case R.id.btn_next:
                // Nothing in this class dismisses the progress indicator, so each request path
                // must end in a callback that does.
                showProgressing();
                // Only the typed code is put on the request; the mobile number is not set on
                // VerifySmsReq here.
                VerifySmsReq req = new VerifySmsReq(this);
                req.vcode = smsCodeEdit.getText().toString();
                HttpUtils.asyncRequest(req, new VerifySmsCallback(this));
                break;

            case R.id.btn_send_sms:
                showProgressing();
                SendSmsReq sendSmsReq = new SendSmsReq(this);
                // Uses the raw stored number, not the masked text shown on screen.
                sendSmsReq.mobile = mobile;
                HttpUtils.asyncRequest(sendSmsReq, new SendSmsCallback(this));
                break;
        }
    }

}
