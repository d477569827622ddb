/*
 * Form rule for the register page's confirm-password field. It passes only when the field is
 * non-empty and equals the current text of the activity's pwdEdit.
 */
package core.mall.app.activity.login;

import android.text.TextUtils;
import android.widget.TextView;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.dranefen.mall.activity.login.RegisterActivity;

/**
 * 确认密码：不为空且与第一次输入的密码相同
 */
public class RegisterPwd2Validator implements AutoFormChecker.CheckRule {

    public RegisterActivity activity;

    public RegisterPwd2Validator(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(TextView tv) {
        String pwd2 = tv.getText().toString();
        // Example: pwd "abc123" with confirm "abc124" fails. An empty confirm fails even against
        // an empty pwd.
        return pwd2.length() > 0 && TextUtils.equals(pwd2, activity.pwdEdit.getText().toString());
    }
}
