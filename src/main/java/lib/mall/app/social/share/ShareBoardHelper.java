/*
 * Wraps a share-library ShareAction created for the given activity and exposes it for callers to
 * configure.
 */
package lib.mall.app.social.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;

/**
 * 分享面板
 */
public class ShareBoardHelper {

    public ShareAction shareAction;

    public ShareBoardHelper(Activity activity) {
        shareAction = new ShareAction(activity);
    }
}
