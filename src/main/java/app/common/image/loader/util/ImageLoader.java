/*
 * Shared Glide helpers. getFullUrl turns server-relative paths into absolute URLs, defaultOptions
 * uses one placeholder for both loading and error, and display or download start the load with
 * whatever options the caller passes.
 */
package app.common.image.loader.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import mall.core.app.http.BaseReq;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dranefen.mall.R;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    public static RequestOptions defaultOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.common_img_placeholder)
                .error(R.drawable.common_img_placeholder);
    }

    /**
     * 接口返回的相对路径补全为完整地址（接口主机）
     */
    public static String getFullUrl(Context context, String path) {
        // Empty, null or already absolute paths pass through unchanged; only relative ones get the
        // host prefix.
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String host = BaseReq.getHost(context);
        // Adds a slash only when one is missing: with host H, both "/a.png" and "a.png" become
        // "H/a.png".
        return path.startsWith("/") ? host + path : host + "/" + path;
    }

    public static void display(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 下载图片到Glide缓存，结果交给target
     */
    public static void download(Context context, String url, Target<File> target, RequestOptions options) {
        // Uses the application context so the download is not bound to a screen's lifecycle; the
        // cached file reaches the caller only through target.
        Glide.with(context.getApplicationContext()).downloadOnly().load(url).apply(options).into(target);
    }
}
