/*
 * Builds an explicit intent for EMUI's permission-manager activity with the package name. NEW_TASK
 * allows a non-activity context. startActivity fails with ActivityNotFoundException where the
 * component is absent.
 */
package com.weldera.andfk.app.os;

import android.content.ComponentName;
import android.content.Intent;

/**
 * 华为 EMUI 系统
 */
public class EmuiOS {
    /**
     * 打开 EMUI 手机管家的权限管理页面
     */
    public static Intent createOpenPermissionManagerIntent(String packageName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"));
        intent.putExtra("packageName", packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
