/*
 * Phone plus password login screen with links to registration and password recovery. The form
 * checker ties the login button to both fields. A click on either link opens that activity. Any
 * other click hides the keyboard, shows progress and sends a type 1 LoginReq, which
 * LoginSubmitCallback handles.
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
import com.dranefen.mall.R;
import com.dranefen.mall.activity.login.ForgetPwdActivity;
import com.dranefen.mall.activity.login.RegisterActivity;
import com.dranefen.mall.http.bean.LoginReq;

/**
 * 手机号+密码登录，可进入注册、忘记密码（LoginReq没有密码字段，密码放在vcode中，服务端先按验证码再按密码校验）
 */
public class PasswordLoginFragment extends FKFragment implements View.OnClickListener {
    public EditText mobileEdit, pwdEdit;
    public Button loginButton;

    @Override
    public View onCreateChildView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with a null parent; FKFragment's onCreateChildView places the returned view.
        View view = inflater.inflate(R.layout.fragment_login_pwd, null);
        mobileEdit = view.findViewById(R.id.et_mobile);
        pwdEdit = view.findViewById(R.id.et_pwd);
        loginButton = view.findViewById(R.id.btn_login);

        loginButton.setOnClickListener(this);
        view.findViewById(R.id.tv_register).setOnClickListener(this);
        view.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        // Ties the login button's state to the mobile and password fields, which are checked when
        // they change and once immediately.
        AutoFormChecker.build(loginButton).addView(mobileEdit).addView(pwdEdit).check();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the two links return early. Every other clicked view, here only the login button,
        // falls through to the login request.
        switch (v.getId()) {
            case R.id.tv_register:
                startActivity(RegisterActivity.getLaunchIntent(getContext()));
                return;
            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdActivity.getLaunchIntent(getContext()));
                return;
        }
        // Keyboard is hidden before progress appears so the progress view is not covered.
        WindowUtils.hideSoftInput(getActivity().getWindow());
        showProgressing();
        LoginReq loginReq = new LoginReq(getContext());
        // Type 1 is the same value SmsLoginFragment sends for code login.
        loginReq.type = 1;
        loginReq.mob = mobileEdit.getText().toString();
        // The password travels in the vcode field.
        loginReq.vcode = pwdEdit.getText().toString();
        HttpUtils.asyncRequest(loginReq, new LoginSubmitCallback(this));
    }
}
