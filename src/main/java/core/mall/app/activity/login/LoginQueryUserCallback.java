/*
 * Handles the user query after login. It hides progress, then stores the response as UserManager's
 * current user and calls finishLogin on success, or shows the server's message on failure.
 */
package core.mall.app.activity.login;

import support.app.mall.account.UserManager;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.login.LoginActivity;
import com.dranefen.mall.http.bean.QueryUserRes;

/**
 * 登录后查询用户信息：保存用户资料并结束登录
 */
public class LoginQueryUserCallback implements HttpListener<QueryUserRes> {

    public LoginActivity activity;

    public LoginQueryUserCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryUserRes res) {
        activity.dismissProgressing();
        if (!res.isSuccess()) {
            App.getApp(activity).showToast(res.getRetMsg());
            return;
        }
        // The whole response object is kept as the current user, not just its data part.
        UserManager.getInstance().user = res;
        activity.finishLogin();
    }
}
