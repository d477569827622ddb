/*
 * Handles the image-upload step of an avatar change: on success it passes the returned URL to
 * UserActivity.updateAvatar, and on failure it hides the progress indicator and shows the server's
 * message.
 */
package support.app.mall.page.user;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.user.UserActivity;
import com.dranefen.mall.http.bean.UploadImageRes;

/**
 * 头像上传完成后保存到用户资料
 */
public class UploadImageListener implements HttpListener<UploadImageRes> {

    public UserActivity activity;

    public UploadImageListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(UploadImageRes res) {
        if (res.isSuccess()) {
            UserActivity.updateAvatar(activity, res.data.url);
        } else {
            activity.dismissProgressing();
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
