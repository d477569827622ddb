/*
 * Handles the user query that ends the binding flow. It hides the progress indicator, then either
 * hands the response to BindMobileActivity.onUserQueried on success or shows the server's message.
 */
package core.mall.app.activity.login;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.login.BindMobileActivity;
import com.dranefen.mall.http.bean.QueryUserRes;

/**
 * 绑定后的用户信息：保存并关闭页面
 */
public class BindMobileQueryUserCallback implements HttpListener<QueryUserRes> {

    public BindMobileActivity activity;

    public BindMobileQueryUserCallback(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryUserRes res) {
        // Dismissed before the branch so the indicator disappears on both outcomes.
        activity.dismissProgressing();
        if (res.isSuccess()) {
            BindMobileActivity.onUserQueried(activity, res);
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
