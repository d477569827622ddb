/*
 * Form rule that passes when the password field holds six or more characters.
 */
package core.mall.app.activity.login;

import android.widget.TextView;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.dranefen.mall.activity.login.ForgetPwdActivity;

/**
 * 密码：至少6位
 */
public class ForgetPwdPwdValidator implements AutoFormChecker.CheckRule {

    public ForgetPwdActivity activity;

    public ForgetPwdPwdValidator(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(TextView tv) {
        // Counts raw characters, spaces included: "12345" fails and "123456" passes.
        return tv.getText().length() >= 6;
    }
}
