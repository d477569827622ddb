/*
 * MIUI-only helpers. One builds an explicit intent for the security centre's permissions editor.
 * The other sets status-bar text darkness through the vendor's LayoutParams class and
 * Window.setExtraFlags, both reached by reflection.
 */
package com.weldera.andfk.app.os;

import android.content.ComponentName;
import android.content.Intent;
import android.view.Window;

import com.weldera.andfk.core.util.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 小米 MIUI 系统
 */
public class MiuiOS {
    /**
     * 打开本应用的 MIUI 权限管理页面
     */
    public static Intent createOpenPermissionManagerIntent(String packageName) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"));
        // MIUI reads the package under extra_pkgname, unlike the packageName extra the other
        // vendor helpers use.
        intent.putExtra("extra_pkgname", packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 设置状态栏文字为深色（darkText）或浅色，MIUI 的窗口扩展标志
     */
    public static void setStatusBarColor(Window window, boolean darkText) {
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the receiver passed to getInt is ignored.
            int flag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // Called like Window.setFlags, with flag as the mask: dark mode passes the bit, light
            // mode passes 0, and other extra flags stay untouched.
            setExtraFlags.invoke(window, darkText ? flag : 0, flag);
        } catch (Exception e) {
            // On other systems Class.forName or getMethod throws, which is logged, and the status
            // bar is left as it was.
            LogUtils.e(e);
        }
    }
}
