/*
 * Flyme-only helpers. One builds an implicit intent for the app's permission page, keyed by
 * package name. The other sets status-bar icon darkness by reflectively toggling a vendor bit in
 * the window's layout parameters.
 */
package com.weldera.andfk.app.os;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.weldera.andfk.core.util.LogUtils;

import java.lang.reflect.Field;

/**
 * 魅族 Flyme 系统
 */
public class FlymeOS {
    /**
     * 打开本应用的 Flyme 权限管理页面
     */
    public static Intent createOpenPermissionManagerIntent(String packageName) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 设置状态栏图标为深色（darkText）或浅色，Flyme 的 meizuFlags
     */
    public static void setStatusBarColor(Window window, boolean darkText) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, so it is read with a null receiver.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // OR sets the dark-icon bit and AND-NOT clears it, leaving every other meizuFlags bit
            // unchanged.
            meizuFlags.setInt(lp, darkText ? (value | bit) : (value & ~bit));
            // Changing lp has no effect until it is handed back to the window.
            window.setAttributes(lp);
        } catch (Exception e) {
            // Where the fields don't exist, as on non-Flyme devices, getDeclaredField throws and
            // the window stays as it was.
            LogUtils.e(e);
        }
    }
}
