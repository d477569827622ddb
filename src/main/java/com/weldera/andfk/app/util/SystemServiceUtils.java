/*
 * Typed getters that cast getSystemService results to the manager class for each service name. Any
 * null result passes straight through to the caller, so callers should check for null where a
 * device may lack the service.
 */
package com.weldera.andfk.app.util;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统服务工具类
 */
public class SystemServiceUtils {
    public static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static ClipboardManager getClipboardManager(Context context) {
        // This is android.content.ClipboardManager, the clipboard class for the CLIPBOARD_SERVICE
        // name.
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static DisplayManager getDisplayManager(Context context) {
        return (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        // Devices without telephony hardware still expose this service, but it reports no phone
        // state.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * WifiManager 须从 ApplicationContext 获取
     */
    public static WifiManager getWifiManager(Context context) {
        // On older Android versions, a WifiManager taken from an Activity context can keep that
        // activity alive.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
