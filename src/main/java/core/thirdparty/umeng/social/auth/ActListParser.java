/*
 * Forwards a third-party authorization request to UMShareAPI for the given activity and platform,
 * leaving all results to the supplied listener.
 */
package core.thirdparty.umeng.social.auth;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟第三方授权
 */
public class ActListParser {

    /**
     * 向第三方平台请求授权，结果交给listener
     */
    public static void authorize(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).doOauthVerify(activity, platform, listener);
    }
}
