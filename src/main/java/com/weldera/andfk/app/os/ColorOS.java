/*
 * Builds an explicit intent for ColorOS's permission-manager activity, passing the package name.
 * NEW_TASK allows starting it from a non-activity context. startActivity throws
 * ActivityNotFoundException where the component is absent.
 */
package com.weldera.andfk.app.os;

import android.content.ComponentName;
import android.content.Intent;

/**
 * OPPO ColorOS 系统
 */
public class ColorOS {
    /**
     * 打开 ColorOS 安全中心的权限管理页面
     */
    public static Intent createOpenPermissionManagerIntent(String packageName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.safecenter",
                "com.coloros.safecenter.permission.PermissionManagerActivity"));
        intent.putExtra("packageName", packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
