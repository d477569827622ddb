/*
 * UMeng auth listener for WeChat. A completed authorization posts event 1010 with the returned
 * code and the type given at construction, and an error or cancel shows a message on the given
 * activity. Nothing happens at start.
 */
package core.mall.app.social.auth;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 微信授权回调：授权成功时发送事件1010（objs[0]为微信返回的code，objs[1]为type），失败或取消时提示
 */
public class WxAuthCallback implements UMAuthListener {

    public BaseActivity activity;
    /**
     * Passed through unchanged as the third event value, so the receiver can tell which flow
     * requested authorization.
     */
    public int type;

    public WxAuthCallback(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // data.get("code") yields null if the map lacks that key, and the event is still posted
        // with it.
        EventBusUtils.post(1010, data.get("code"), type);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        App.getApp(activity).showToast(R.string.msg_wx_auth_failed);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        App.getApp(activity).showToast(R.string.msg_wx_auth_canceled);
    }
}
