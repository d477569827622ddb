/*
 * Handles the reply that verifies the old number. Progress is dismissed first; success opens the
 * new-number submit page, and failure shows the server's message.
 */
package lib.mall.app.activity.user;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.user.UserMobileSubmitActivity;
import com.dranefen.mall.activity.user.UserMobileVerifyActivity;
import com.dranefen.mall.http.bean.VerifySmsRes;

/**
 * 原手机号校验通过后进入新手机号提交页
 */
public class VerifySmsCallback implements HttpListener<VerifySmsRes> {

    public UserMobileVerifyActivity activity;

    public VerifySmsCallback(UserMobileVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(VerifySmsRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            activity.startActivity(UserMobileSubmitActivity.getLaunchIntent(activity));
            // Finishing here removes the verify page from the back stack, so leaving the submit
            // page does not return to it.
            activity.finish();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
