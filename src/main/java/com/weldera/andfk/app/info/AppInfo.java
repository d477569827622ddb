/*
 * A process-wide holder of this app's package details. getInstance lazily creates one shared
 * object, and init(Context) fills it from PackageManager: package name, version code and name,
 * label, and an MD5 digest of the first signing certificate. The getters only return fields, so
 * they give null or 0 until init has run.
 */
package com.weldera.andfk.app.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.weldera.andfk.core.crypto.digest.MD5;
import com.weldera.andfk.core.util.LogUtils;

/**
 * 简介：应用程序信息
 */
public class AppInfo {

    /** 包名*/
    public String packageName;
    /** 版本号*/
    public int versionCode;
    /** 版本名*/
    public String versionName;
    /** 应用名称*/
    public String appName;
    /** 签名*/
    public String md5;

    /**
     * 应用程序的单例对象
     */
    public static AppInfo instance;

    /**
     * 获取应用程序信息单例
     * @return 应用程序信息实例
     */
    public static AppInfo getInstance() {
        // The lock makes concurrent first calls create only one instance.
        synchronized (AppInfo.class) {
            if (instance == null) {
                instance = new AppInfo();
            }
        }

        return instance;
    }

    /**
     * 获取应用名称
     * @return 应用名称
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 获取应用的 MD5 签名
     * @return 应用的 MD5 签名
     */
    public String getMD5() {
        return md5;
    }

    /**
     * 获取应用的包名
     * @return 应用的包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取应用版本号
     * @return 应用版本号
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * 获取应用版本名
     * @return 应用版本名
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * 初始化应用程序信息
     * @param context 上下文对象
     */
    public void init(Context context) {
        PackageManager pm = context.getPackageManager();
        // Any failure is logged and stops the remaining steps, so fields set before it keep their
        // values and later ones stay unset.
        try {
            this.packageName = context.getPackageName();
            PackageInfo packageInfo = pm.getPackageInfo(this.packageName, 0);
            this.versionCode = packageInfo.versionCode;
            this.versionName = packageInfo.versionName;
            this.appName = packageInfo.applicationInfo.loadLabel(pm).toString();

            // Signatures need a second lookup with GET_SIGNATURES; only the first entry is hashed,
            // so with several signers the others are ignored.
            packageInfo = pm.getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES);
            this.md5 = MD5.digest(packageInfo.signatures[0].toByteArray());
        }
        catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Prints one name=value pair per line.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("packageName=").append(this.packageName)
                .append("\nversionCode=").append(this.versionCode)
                .append("\nversionName=").append(this.versionName)
                .append("\nappName=").append(this.appName)
                .append("\nmd5=").append(this.md5);
        return sb.toString();
    }
}
