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
import com.dranefen.mall.http.bean.LoginReq;

/**
 * 手机号+密码登录（LoginReq没有密码字段，密码放在vcode中，服务端先按验证码再按密码校验）
 */
public class PasswordLoginFragment extends FKFragment implements View.OnClickListener {
    public EditText mobileEdit, pwdEdit;
    public Button loginButton;

    @Override
    public View onCreateChildView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_pwd, null);
        mobileEdit = (EditText) view.findViewById(R.id.et_mobile);
        pwdEdit = (EditText) view.findViewById(R.id.et_pwd);
        loginButton = (Button) view.findViewById(R.id.btn_login);

        loginButton.setOnClickListener(this);
        AutoFormChecker.build(loginButton).addView(mobileEdit).addView(pwdEdit).check();
        return view;
    }

    @Override
    public void onClick(View v) {
        WindowUtils.hideSoftInput(getActivity().getWindow());
        showProgressing();
        LoginReq loginReq = new LoginReq(getContext());
        loginReq.type = 1;
        loginReq.mob = mobileEdit.getText().toString();
        loginReq.vcode = pwdEdit.getText().toString();
        HttpUtils.asyncRequest(loginReq, new LoginSubmitCallback(this));
    }
}
