/*
 * Static helpers for app-wide actions: leaving to the home screen, clearing notifications, cache
 * and cookies, reading manifest meta-data, and querying packages, processes and services through
 * PackageManager and ActivityManager. Lookup failures are logged and turned into null or false
 * instead of being thrown.
 */
package com.weldera.andfk.app.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.core.app.NotificationManagerCompat;

import com.weldera.andfk.core.util.LogUtils;

import java.util.List;

public class ApplicationUtils {

    /**
     * Starts the home screen activity, which moves this app to the background without finishing
     * it.
     */
    public static void backTobackground(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    public static void cancelAllNotification(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }

    public static void clearCache(Context context) {
        FileUtils.clearFolder(FileSystemUtils.getAppCacheDirectory(context));
    }

    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies exists from Lollipop on; older systems use removeAllCookie instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = SystemServiceUtils.getClipboardManager(context);
        // Replaces the primary clip with a plain-text clip labelled text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static long getCacheSize(Context context) {
        return FileUtils.getFileOrFolderSize(FileSystemUtils.getAppCacheDirectory(context));
    }

    /**
     * Returns the value stored under key in the application's manifest meta-data. It returns null
     * when the key is absent, when the app has no meta-data bundle, or when the package lookup
     * fails.
     */
    public static Object getMetaData(Context context, String key) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            Bundle bundle = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                return bundle.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * Installed means getPackageInfo found the package; a NameNotFoundException is logged and
     * gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
        return packageInfo != null;
    }

    /**
     * True only when the process with this pid is named exactly as the package, which is the
     * default process name. A process such as package:remote gives false, and so does a pid absent
     * from the list.
     */
    public static boolean isMainProcess(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = SystemServiceUtils.getActivityManager(context).getRunningAppProcesses();
        String packageName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == myPid) {
                return TextUtils.equals(packageName, process.processName);
            }
        }
        return false;
    }

    public static boolean isNeverRunned(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Equal install and update times mean the package has not been updated since
            // installation; any lookup error gives false.
            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return false;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isServiceRunning(Context context, Class<?> cls) {
        // Only the first 30 running services returned are checked, and a service matches by its
        // fully qualified class name.
        List<ActivityManager.RunningServiceInfo> services = SystemServiceUtils.getActivityManager(context).getRunningServices(30);
        if (services != null && !services.isEmpty()) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (cls.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false without starting anything when the package has no launch intent, for example
     * when it is not installed or has no launcher activity.
     */
    public static boolean startupApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
