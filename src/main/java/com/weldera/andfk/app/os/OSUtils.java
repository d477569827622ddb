/*
 * Identifies the device vendor and its system skin by comparing Build.BRAND with fixed brand
 * strings. Each check is an exact, case-sensitive match, so a reported brand that differs only in
 * letter case matches none of the constants.
 */
package com.weldera.andfk.app.os;

import android.os.Build;
import android.text.TextUtils;

/**
 * 系统工具类
 *
 */
public class OSUtils {
    public final static String BRAND_HUAWEI = "HUAWEI";
    public final static String BRAND_HONOR = "HONOR";
    public final static String BRAND_COOLPAD = "coolpad";
    public final static String BRAND_XIAOMI = "Xiaomi";
    public final static String BRAND_REDMI = "redmi";
    public final static String BRAND_OPPO = "OPPO";
    public final static String BRAND_VIVO = "vivo";
    public final static String BRAND_ZTE = "zte";
    public final static String BRAND_SONY = "sony";
    public final static String BRAND_LG = "LG";
    public final static String BRAND_SAMSUNG = "samsung";
    public final static String BRAND_LENOVO = "Lenovo";
    public final static String BRAND_MEIZU = "Meizu";
    public final static String BRAND_ONEPLUS = "OnePlus";

    public static boolean isBrand(String brand) {
        // TextUtils.equals treats two nulls as equal and a single null as unequal, so a null
        // argument matches only when Build.BRAND is also null.
        return TextUtils.equals(Build.BRAND, brand);
    }

    public static boolean isEmuiOS() {
        // Either of the two brand strings counts as the same system skin.
        return isBrand(BRAND_HUAWEI) || isBrand(BRAND_HONOR);
    }

    public static boolean isMiuiOS() {
        return isBrand(BRAND_XIAOMI) || isBrand(BRAND_REDMI);
    }

    public static boolean isColorOS() {
        return isBrand(BRAND_OPPO);
    }

    public static boolean isFuntouchOS() {
        return isBrand(BRAND_VIVO);
    }

    public static boolean isFlymeOS() {
        return isBrand(BRAND_MEIZU);
    }
}
