/*
 * Completes the profile-update step of an avatar change: after the server reports success, it
 * writes the new image path into the page's cached user object, stores that object through
 * UserManager, and confirms with a toast.
 */
package support.app.mall.page.user;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.UserActivity;
import com.dranefen.mall.http.bean.UpdateUserRes;

import support.app.mall.account.UserManager;

/**
 * 头像保存成功：更新本地用户资料（用户更新事件2001刷新页面）
 */
public class UpdateAvatarListener implements HttpListener<UpdateUserRes> {

    public UserActivity activity;
    /**
     * The image path that was sent in the update request; it is copied into the local user data
     * only when the server reports success.
     */
    public String himg;

    public UpdateAvatarListener(UserActivity activity, String himg) {
        this.activity = activity;
        this.himg = himg;
    }

    @Override
    public void onCompleted(UpdateUserRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            activity.userRes.data.himg = himg;
            UserManager.getInstance().setUser(activity.userRes);
            App.getApp(activity).showToast(R.string.msg_save_success);
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
