/*
 * Masks the middle of a phone number for display.
 */
package lib.common.core.util.text;

import android.text.TextUtils;

/**
 * 文字格式
 */
public class ActListParser {

    /**
     * 手机号显示：full为false时中间4位显示为****（13800000001 -> 138****0001）
     */
    public static String formatMobile(String mobile, boolean full) {
        // A number shorter than 11 characters is returned unchanged. A longer one keeps the first
        // 3 and last 4 characters, so the 14-character +8613800000001 becomes +86****0001.
        if (full || TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
