/*
 * Form rule that passes when the register password holds six or more characters.
 */
package core.mall.app.activity.login;

import android.widget.TextView;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.dranefen.mall.activity.login.RegisterActivity;

/**
 * 密码：至少6位
 */
public class RegisterPwdValidator implements AutoFormChecker.CheckRule {

    public RegisterActivity activity;

    public RegisterPwdValidator(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(TextView tv) {
        // Counts raw characters, spaces included: "12345" fails and "123456" passes.
        return tv.getText().length() >= 6;
    }
}
