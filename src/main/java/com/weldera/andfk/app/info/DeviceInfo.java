/*
 * Collects screen, CPU and Wi-Fi details of the device into one shared object. getInstance lazily
 * creates it. init(Context) reads display metrics and status bar height through DisplayUtils, the
 * supported ABIs from Build, and the current connection from WifiManager. The getters only return
 * fields, which stay 0 or null until init runs; the Wi-Fi fields also stay null when there is no
 * connection info.
 */
package com.weldera.andfk.app.info;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.SystemServiceUtils;

/**
 * 简介：设备信息
 */
public class DeviceInfo {

    /** 屏幕宽度*/
    public int screenWidth;
    /** 屏幕高度*/
    public int screenHeight;
    /** 屏幕像素密度*/
    public int densityDpi;
    /** 状态栏高度*/
    public int statusBarHeight;
    /** CPU Abi*/
    public String cpuAbi;
    /** Wifi Mac地址*/
    public String wifiMac;
    /** Wifi 连接名称*/
    public String wifiName;

    /**
     * 移除首尾的引号
     * @param text 文本
     * @return 移除引号的文本
     */
    private String stripQuotes(String text) {
        int length = text.length();
        // The Wi-Fi SSID is reported inside double quotes when it is readable text; for "Home"
        // with its quotes, the length is 6, start is 1 and end is 5, giving Home.
        int start = text.startsWith("\"") ? 1 : 0;
        int end = text.endsWith("\"") ? length - 1 : length;
        return text.substring(start, end);
    }

    /**
     * 将获取的 supportedAbi 转成文本
     * @param strArray 数组
     * @return 文本信息
     */
    private String join(String[] strArray) {
        // A null array gives null, an empty one gives an empty string, and {arm64-v8a,
        // armeabi-v7a} gives arm64-v8a,armeabi-v7a.
        if (strArray == null) {
            return null;
        }

        StringBuffer buf = new StringBuffer();
        for (String str : strArray) {
            if (buf.length() > 0) {
                buf.append(',');
            }
            buf.append(str);
        }

        return buf.toString();
    }

    /**
     * 设备的单例对象
     */
    public static DeviceInfo instance;

    /**
     * 获取设备信息单例
     * @return 设备信息实例
     */
    public static DeviceInfo getInstance() {
        // The lock makes concurrent first calls create only one instance.
        synchronized (DeviceInfo.class) {
            if (instance == null) {
                instance = new DeviceInfo();
            }
        }

        return instance;
    }

    /**
     * 获取 CPU 架构
     * @return CPU 架构
     */
    public String getCPUAbi() {
        return cpuAbi;
    }

    /**
     * 获取屏幕密度
     * @return 屏幕密度
     */
    public int getDensityDpi() {
        return densityDpi;
    }

    /**
     * 获取屏幕高度
     * @return 屏幕高度
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 获取屏幕宽度
     * @return 屏幕宽度
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 获取状态栏高度
     * @return 状态栏高度
     */
    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * 获取 Mac 地址
     * @return Mac 地址
     */
    public String getWifiMac() {
        return wifiMac;
    }

    /**
     * 获取 Wifi 名称
     * @return Wifi 名称
     */
    public String getWifiName() {
        return wifiName;
    }

    /**
     * 初始化设备信息
     * @param context 上下文对象
     */
    public void init(Context context) {
        // Width and height come in pixels from the DisplayMetrics that DisplayUtils returns.
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(context);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.densityDpi = displayMetrics.densityDpi;
        this.statusBarHeight = DisplayUtils.getStatusBarHeight(context);

        // Build.SUPPORTED_ABIS exists from Lollipop (API 21) and lists all ABIs in order of
        // preference; older systems only have the single Build.CPU_ABI.
        this.cpuAbi = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? join(Build.SUPPORTED_ABIS) : Build.CPU_ABI;

        WifiManager manager = SystemServiceUtils.getWifiManager(context);
        WifiInfo wifiInfo = manager.getConnectionInfo();
        // When getConnectionInfo returns null the Wi-Fi fields are left untouched, so a repeated
        // init keeps the earlier values.
        if (wifiInfo != null) {
            this.wifiMac = wifiInfo.getMacAddress();
            this.wifiName = stripQuotes(wifiInfo.getSSID());
        }
    }

    /**
     * Prints one name=value pair per line; statusBarHeight is not included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("screenWidth=").append(this.screenWidth)
                .append("\nscreenHeight=").append(this.screenHeight)
                .append("\ndensityDpi=").append(this.densityDpi)
                .append("\ncpuAbi=").append(this.cpuAbi)
                .append("\nwifiMac=").append(this.wifiMac)
                .append("\nwifiName=").append(this.wifiName);
        return sb.toString();
    }
}
