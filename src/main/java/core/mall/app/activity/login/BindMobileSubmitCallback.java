/*
 * Handles the bind-mobile submit result. On success it copies user id, mobile and token into a new
 * LoginRes, stores it through UserManager, and then starts BindMobileActivity.queryUser. On
 * failure it hides progress and shows the server's message.
 */
package core.mall.app.activity.login;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.login.BindMobileActivity;
import com.dranefen.mall.http.bean.LoginRes;
import com.dranefen.mall.http.bean.UpdateMobileRes;

import support.app.mall.account.UserManager;

/**
 * 绑定成功：保存返回的登录信息（手机号已属于其他账号时为该账号的登录），再重新查询用户
 */
public class BindMobileSubmitCallback implements HttpListener<UpdateMobileRes> {

    public BindMobileActivity activity;

    public BindMobileSubmitCallback(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(UpdateMobileRes res) {
        // Progress is left showing on success because the follow-up user query is still pending;
        // only the failure branch dismisses it.
        if (res.isSuccess()) {
            // LoginRes acts as the carrier because setUserInfo takes that type; only these three
            // fields are filled.
            LoginRes login = new LoginRes();
            login.data.userid = res.data.userid;
            login.data.mob = res.data.mob;
            login.data.token = res.data.token;
            UserManager.getInstance().setUserInfo(login);
            BindMobileActivity.queryUser(activity);
        } else {
            activity.dismissProgressing();
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
