/*
 * Handles the response to a WeChat bind request on the user page. The progress dialog is always
 * dismissed. On success it shows a toast and starts a profile query whose result goes through
 * QueryUserListener; on failure it toasts the server message.
 */
package support.app.mall.page.user;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.UserActivity;
import com.dranefen.mall.http.bean.BindWxRes;
import com.dranefen.mall.http.bean.QueryUserReq;

/**
 * 微信绑定成功后重新加载用户资料
 */
public class BindWxListener implements HttpListener<BindWxRes> {

    public UserActivity activity;

    public BindWxListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(BindWxRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            App.getApp(activity).showToast(R.string.msg_bind_wx_success);
            HttpUtils.asyncRequest(new QueryUserReq(activity), new QueryUserListener(activity));
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
