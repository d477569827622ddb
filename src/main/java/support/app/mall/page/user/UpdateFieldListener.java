/*
 * Handles the result of saving edited profile fields: on success it copies the nickname and email
 * from the sent request into the page's user object, saves that object through UserManager and
 * closes the page; on failure it shows the server's message.
 */
package support.app.mall.page.user;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.UserFieldEditActivity;
import com.dranefen.mall.http.bean.UpdateUserReq;
import com.dranefen.mall.http.bean.UpdateUserRes;

import support.app.mall.account.UserManager;

/**
 * 字段保存成功：更新本地用户资料并关闭页面
 */
public class UpdateFieldListener implements HttpListener<UpdateUserRes> {

    public UserFieldEditActivity activity;
    /**
     * The request that was sent; both its nick and email values are copied into the local user
     * data, whichever field the page edited.
     */
    public UpdateUserReq req;

    public UpdateFieldListener(UserFieldEditActivity activity, UpdateUserReq req) {
        this.activity = activity;
        this.req = req;
    }

    @Override
    public void onCompleted(UpdateUserRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            activity.userRes.data.nick = req.nick;
            activity.userRes.data.email = req.email;
            UserManager.getInstance().setUser(activity.userRes);
            App.getApp(activity).showToast(R.string.msg_save_success);
            activity.finish();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
