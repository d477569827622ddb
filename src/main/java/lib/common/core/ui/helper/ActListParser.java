/*
 * Static helpers for a product page: extracting image URLs from HTML detail text, checking that an
 * activity is still alive, thin wrappers over ImageLoader for full URLs, default options and
 * display, dialing the service phone, and moving the title indicator. The only state is the
 * compiled pattern.
 */
package lib.common.core.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.common.image.loader.util.ImageLoader;

import com.bumptech.glide.request.RequestOptions;
import com.dranefen.mall.R;
import com.weldera.andfk.app.util.IntentUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商品页的小工具：详情图片、图片加载、客服、标题指示器
 */
public class ActListParser {

    /**
     * Case-insensitive, and the lazy [^>]* stops at the first src= in each tag. Group 1 is the
     * quoted value, so <img alt="" src='a.jpg'> yields a.jpg.
     */
    public static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * 商品详情（html）里的图片地址，按出现顺序
     */
    public static ArrayList<String> parseDescription(String xdes) {
        ArrayList<String> list = new ArrayList<>();
        // Null or empty text yields an empty list, not null.
        if (!TextUtils.isEmpty(xdes)) {
            Matcher matcher = IMG_SRC.matcher(xdes);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
        }
        return list;
    }

    public static boolean isActive(Activity activity) {
        // Returns false once finish() has been called or the activity is destroyed, so callers can
        // skip UI work that arrives too late.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void loadImage(Context context, String url, ImageView imageView, RequestOptions options) {
        ImageLoader.display(context, url, imageView, options);
    }

    public static String getImageUrl(Context context, String path) {
        return ImageLoader.getFullUrl(context, path);
    }

    public static RequestOptions getDefaultImageOptions() {
        return ImageLoader.defaultOptions();
    }

    /**
     * 联系客服：拨打客服电话
     */
    public static void startCustomerService(Context context, String storeId, String storeName, String productId, String orderId) {
        context.startActivity(IntentUtils.createOpenDialIntent(context.getString(R.string.cust_srv_tel)));
    }

    /**
     * 标题指示器选中第mode个标题（0商品 1评价 2详情）
     */
    public static void setTitleMode(MagicIndicator indicator, int mode) {
        indicator.onPageSelected(mode);
    }
}
