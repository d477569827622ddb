/*
 * Shared by both login fragments, so it holds an FKFragment rather than a specific type. It hides
 * progress, and on success stores the LoginRes through UserManager and posts event 1011; on
 * failure it toasts the server's message.
 */
package core.mall.app.activity.login;

import support.app.mall.account.UserManager;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.view.FKFragment;
import com.dranefen.mall.App;
import com.dranefen.mall.http.bean.LoginRes;

/**
 * 手机号登录（验证码或密码）：保存登录信息，发送事件1011由LoginActivity结束登录
 */
public class LoginSubmitCallback implements HttpListener<LoginRes> {

    public FKFragment fragment;

    public LoginSubmitCallback(FKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(LoginRes res) {
        fragment.dismissProgressing();
        if (!res.isSuccess()) {
            App.getApp(fragment.getContext()).showToast(res.getRetMsg());
            return;
        }
        UserManager.getInstance().setUserInfo(res);
        // Only the event is posted; the fragment neither finishes the screen nor queries the user
        // here.
        EventBusUtils.post(1011);
    }
}
