package core.mall.app.activity.login;

import support.app.mall.account.UserManager;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.login.LoginActivity;
import com.dranefen.mall.http.bean.LoginByWXRes;
import com.dranefen.mall.http.bean.LoginRes;

/**
 * 微信登录回调：保存登录信息后查询用户信息
 */
public class LoginByWxCallback implements HttpListener<LoginByWXRes> {

    public LoginActivity activity;

    public LoginByWxCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(LoginByWXRes res) {
        if (!res.isSuccess()) {
            activity.dismissProgressing();
            App.getApp(activity).showToast(res.getRetMsg());
            return;
        }
        // 与手机号登录的返回同形
        LoginRes userInfo = new LoginRes();
        userInfo.data.userid = res.data.userid;
        userInfo.data.mob = res.data.mob;
        userInfo.data.token = res.data.token;
        UserManager.getInstance().setUserInfo(userInfo);
        LoginActivity.queryUser(activity);
    }
}
