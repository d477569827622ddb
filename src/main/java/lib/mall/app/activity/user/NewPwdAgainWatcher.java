/*
 * Form rule for the confirm-password field, used by AutoFormChecker.
 */
package lib.mall.app.activity.user;

import android.text.TextUtils;
import android.widget.TextView;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.dranefen.mall.activity.user.UserPwdModifyActivity;

/**
 * 再次输入的新密码：不为空且与新密码相同
 */
public class NewPwdAgainWatcher implements AutoFormChecker.CheckRule {

    public UserPwdModifyActivity activity;

    public NewPwdAgainWatcher(UserPwdModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(TextView tv) {
        String again = tv.getText().toString();
        // The new password is read at check time. An empty confirmation fails even when the new
        // password is also empty, and TextUtils.equals compares content, not references.
        return again.length() > 0 && TextUtils.equals(again, activity.newPwdEdit.getText().toString());
    }
}
