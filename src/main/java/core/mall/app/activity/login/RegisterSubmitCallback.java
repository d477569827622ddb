/*
 * Handles the registration result. It hides progress, then on success shows the success message
 * and finishes the activity; on failure it shows the server's message and keeps the form.
 */
package core.mall.app.activity.login;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.login.RegisterActivity;
import com.dranefen.mall.http.bean.RegisterRes;

/**
 * 注册成功后回到登录页，失败时提示原因
 */
public class RegisterSubmitCallback implements HttpListener<RegisterRes> {

    public RegisterActivity activity;

    public RegisterSubmitCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(RegisterRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast(R.string.msg_register_success);
            // Finishing only on success keeps the entered values on screen after a failure.
            activity.finish();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
