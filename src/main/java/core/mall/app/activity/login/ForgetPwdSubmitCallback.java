/*
 * Handles the password-reset result. It hides progress, then on success shows the success message
 * and finishes the activity; on failure it shows the server's message and keeps the page open.
 */
package core.mall.app.activity.login;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.login.ForgetPwdActivity;
import com.dranefen.mall.http.bean.ResetPwdRes;

/**
 * 密码重置成功后回到登录页，失败时提示原因
 */
public class ForgetPwdSubmitCallback implements HttpListener<ResetPwdRes> {

    public ForgetPwdActivity activity;

    public ForgetPwdSubmitCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(ResetPwdRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast(R.string.msg_reset_pwd_success);
            // Finishing only on success keeps the entered values on screen after a failure.
            activity.finish();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
