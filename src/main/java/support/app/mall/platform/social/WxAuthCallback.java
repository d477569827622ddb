package support.app.mall.platform.social;

import android.app.Activity;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 微信授权：得到授权码时发出事件1010（objs[0]为授权码），失败或取消时提示
 */
public class WxAuthCallback implements UMAuthListener {

    public Activity activity;
    public int type;

    public WxAuthCallback(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        EventBusUtils.post(1010, data.get("code"));
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        App.getApp(activity).showToast(t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        App.getApp(activity).showToast(R.string.msg_auth_cancel);
    }
}
