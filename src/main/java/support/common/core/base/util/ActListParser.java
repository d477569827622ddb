package support.common.core.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.dranefen.mall.App;

/**
 * 评价页面的辅助方法
 */
public class ActListParser {

    public static void showToast(Context context, String text) {
        App.getApp(context).showToast(text);
    }

    /**
     * 连接字符串数组：true 用逗号（同一商品的多张图片），false 用竖线（各商品之间）
     */
    public static String join(String[] values, boolean inner) {
        return TextUtils.join(inner ? "," : "|", values);
    }
}
