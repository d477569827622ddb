/*
 * Static helpers used by the comment and invoice pages: toasts, joining string arrays, and looking
 * up invoice type names.
 */
package support.common.core.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.dranefen.mall.App;
import com.dranefen.mall.R;

/**
 * 评价、发票页面的辅助方法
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

    /**
     * 发票类型（class）的名称，取自option_invoice_type_*；未知的类型为null
     */
    public static String getInvoiceTypeName(Context context, int type) {
        String[] names = context.getResources().getStringArray(R.array.option_invoice_type_names);
        int[] params = context.getResources().getIntArray(R.array.option_invoice_type_params);
        // names and params are parallel arrays, so the index of the matching param is also the
        // index of the name; for example, if params were {1, 2} and type is 2, names[1] is
        // returned.
        for (int i = 0; i < params.length; i++) {
            if (params[i] == type) {
                return names[i];
            }
        }
        return null;
    }
}
