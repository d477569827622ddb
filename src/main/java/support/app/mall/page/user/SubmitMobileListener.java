/*
 * Handles the result of submitting a new mobile number: on success it confirms with a toast and
 * calls relogin, and on failure it shows the server's message.
 */
package support.app.mall.page.user;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.UserMobileSubmitActivity;
import com.dranefen.mall.http.bean.UpdateMobileRes;

/**
 * 手机号修改成功后需重新登录
 */
public class SubmitMobileListener implements HttpListener<UpdateMobileRes> {

    public UserMobileSubmitActivity activity;

    public SubmitMobileListener(UserMobileSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(UpdateMobileRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast(R.string.msg_modify_mobile_success);
            // relogin receives this page's activity and runs only on success, after the success
            // toast has been shown.
            UserMobileSubmitActivity.relogin(activity);
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
