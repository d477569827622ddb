/*
 * Form rule for the new-password field that passes on length alone.
 */
package lib.mall.app.activity.user;

import android.widget.TextView;

import com.weldera.andfk.app.helper.AutoFormChecker;
import com.dranefen.mall.activity.user.UserPwdModifyActivity;

/**
 * 新密码：至少6位
 */
public class NewPwdWatcher implements AutoFormChecker.CheckRule {

    public UserPwdModifyActivity activity;

    public NewPwdWatcher(UserPwdModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(TextView tv) {
        // Characters of any kind count, so five characters fail and six spaces pass.
        return tv.getText().length() >= 6;
    }
}
