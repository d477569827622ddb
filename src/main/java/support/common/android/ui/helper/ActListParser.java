/*
 * Static helpers for pages: toasts through ToastUtils, third-party authorisation through
 * UMShareAPI, avatar URLs and the default avatar, and Glide image requests.
 */
package support.common.android.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.weldera.andfk.app.util.ToastUtils;
import com.dranefen.mall.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common.image.loader.util.ImageLoader;

/**
 * 页面小工具：提示、第三方授权、头像图片
 */
public class ActListParser {

    public static void showToast(Context context, CharSequence msg) {
        ToastUtils.makeText(context, msg).show();
    }

    /**
     * 第三方平台授权，结果交给listener
     */
    public static void authorize(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).doOauthVerify(activity, platform, listener);
    }

    /**
     * 头像地址：接口返回的路径补全为完整地址
     */
    public static String avatarUrl(Context context, String himg) {
        // Delegates to ImageLoader.getFullUrl, the same helper the list adapters use for item
        // images, so avatar paths resolve the same way.
        return ImageLoader.getFullUrl(context, himg);
    }

    public static int defaultAvatar() {
        return R.drawable.user_default_avatar;
    }

    /**
     * 加载图片，加载中和失败时显示placeholder
     */
    public static RequestBuilder<Drawable> loadImage(Context context, String url, int placeholder) {
        // Returns the builder without a target, so the caller must call into(...) to start the
        // load; the one placeholder is used for both the loading and the error states.
        return Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder));
    }
}
