/*
 * Reports the outcome of a share as a toast through the app object: success, failure and cancel
 * each show their own message, and the start event shows nothing.
 */
package lib.mall.app.social.share;

import android.app.Activity;

import com.dranefen.mall.App;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果提示
 */
public class ShareResultListener implements UMShareListener {

    public Activity activity;

    public ShareResultListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        App.getApp(activity).showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The throwable is not shown; only a generic failure message appears.
        App.getApp(activity).showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        App.getApp(activity).showToast("分享取消");
    }
}
