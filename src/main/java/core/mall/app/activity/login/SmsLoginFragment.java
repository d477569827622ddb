/*
 * Phone plus SMS code login screen. The send button, enabled by the mobile field alone, requests a
 * code through SendSmsReq, and SmsLoginSendSmsCallback starts the countdown. The login button,
 * enabled by both fields, sends a type 1 LoginReq that LoginSubmitCallback handles. The button's
 * countdown listener is attached before any click can start it.
 */
package core.mall.app.activity.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.app.view.FKFragment;
import com.weldera.andfk.app.widget.CountDownButton;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.LoginReq;
import com.dranefen.mall.http.bean.ext.SendSmsReq;

/**
 * 手机号+短信验证码登录
 */
public class SmsLoginFragment extends FKFragment implements View.OnClickListener {
    public EditText mobileEdit, smsCodeEdit;
    public CountDownButton sendSmsButton;
    public Button loginButton;

    @Override
    public View onCreateChildView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_sms, null);
        mobileEdit = view.findViewById(R.id.et_mobile);
        smsCodeEdit = view.findViewById(R.id.et_smscode);
        sendSmsButton = view.findViewById(R.id.btn_send_sms);
        loginButton = view.findViewById(R.id.btn_login);

        // Listener set before the button can be clicked, so the first countdown already updates
        // the text.
        sendSmsButton.setOnCountDownListener(new SmsLoginCountDownListener(this));
        sendSmsButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // Two separate checkers: sending a code needs only the mobile, while logging in also needs
        // the code.
        AutoFormChecker.build(sendSmsButton).addView(mobileEdit).check();
        AutoFormChecker.build(loginButton).addView(mobileEdit).addView(smsCodeEdit).check();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Keyboard is hidden for every click, before the switch.
        WindowUtils.hideSoftInput(getActivity().getWindow());
        switch (v.getId()) {
            // Progress shown here is dismissed by SmsLoginSendSmsCallback on either outcome.
            case R.id.btn_send_sms:
                showProgressing();
                SendSmsReq sendSmsReq = new SendSmsReq(getContext());
                sendSmsReq.mobile = mobileEdit.getText().toString();
                HttpUtils.asyncRequest(sendSmsReq, new SmsLoginSendSmsCallback(this));
                break;
            case R.id.btn_login:
                showProgressing();
                LoginReq loginReq = new LoginReq(getContext());
                // Same type value as the password fragment; only the vcode content differs.
                loginReq.type = 1;
                loginReq.mob = mobileEdit.getText().toString();
                loginReq.vcode = smsCodeEdit.getText().toString();
                // Uses the shared login callback, which hides this fragment's progress and posts
                // the completion event.
                HttpUtils.asyncRequest(loginReq, new LoginSubmitCallback(this));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers a fragment destroyed before onCreateChildView assigned the button.
        if (sendSmsButton != null) {
            sendSmsButton.onDestroy();
        }
    }
}
