/*
 * Static wrappers that resolve an image path to a full URL, supply the shared placeholder options
 * and build a Glide drawable request. Callers chain them in that order and start the request
 * themselves.
 */
package app.base.data.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.common.image.loader.util.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * 首页菜单的图片加载
 */
public class ActListParser {

    public static String parseImageUrl(Context context, String path) {
        return ImageLoader.getFullUrl(context, path);
    }

    public static RequestOptions createOptions() {
        return ImageLoader.defaultOptions();
    }

    public static RequestBuilder<Drawable> buildRequest(Context context, String url, RequestOptions options) {
        // Returns the builder without a target, so nothing loads until the caller calls into() on
        // it.
        return Glide.with(context).load(url).apply(options);
    }
}
