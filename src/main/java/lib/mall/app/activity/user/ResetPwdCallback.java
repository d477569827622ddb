/*
 * Handles the password-change reply. Progress is dismissed in both outcomes; success shows a
 * confirmation and closes the page, and failure shows the server's message and keeps the form open
 * for another try.
 */
package lib.mall.app.activity.user;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.UserPwdModifyActivity;
import com.dranefen.mall.http.bean.ResetPwdRes;

/**
 * 密码修改成功后关闭页面，失败时提示原因
 */
public class ResetPwdCallback implements HttpListener<ResetPwdRes> {

    public UserPwdModifyActivity activity;

    public ResetPwdCallback(UserPwdModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(ResetPwdRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast(R.string.msg_modify_pwd_success);
            activity.finish();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
