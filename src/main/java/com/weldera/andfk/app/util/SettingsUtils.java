/*
 * Answers questions about location, connectivity and Wi‑Fi state by asking the system services
 * that SystemServiceUtils returns for the given context. Each method is a single stateless query,
 * and a null NetworkInfo or WifiInfo is mapped to false or null.
 */
package com.weldera.andfk.app.util;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.net.ConnectivityManager.TYPE_MOBILE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.RequiresPermission;

public class SettingsUtils {
    /**
     * 是否打开GPS
     */

    @RequiresPermission(ACCESS_FINE_LOCATION)
    public static boolean isGpsEnabled(Context context){
        LocationManager locationManager = SystemServiceUtils.getLocationManager(context);
        // Reports whether the GPS provider is switched on in settings, not whether a position fix
        // is available.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 是否打开网络(Mobile或Wifi)
     */

    @SuppressLint("MissingPermission")
    public static boolean isNetworkEnabled(Context context){
        ConnectivityManager connectivityManager = SystemServiceUtils.getConnectivityManager(context);
        // With no active network this returns null, which becomes false; the call still needs the
        // network state permission at run time.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    /**
     * 是否打开手机网路
     */

    @SuppressLint("MissingPermission")
    public static boolean isMobileNetworkEnabled(Context context){
        ConnectivityManager connectivityManager = SystemServiceUtils.getConnectivityManager(context);
        // Queries the legacy mobile network type; devices without cellular hardware give null and
        // so false. Available means the network could be used, not that it is connected.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(TYPE_MOBILE);
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 是否打开无线网络
     */

    @SuppressLint("MissingPermission")
    public static boolean isWifiNetworkEnabled(Context context){
        WifiManager wifiManager = SystemServiceUtils.getWifiManager(context);
        // True when the Wi‑Fi radio is switched on, even if no network is joined.
        return wifiManager.isWifiEnabled();
    }

    /**
     * 获取wifi地址
     */
    @SuppressLint("MissingPermission")
    public static String getMacAddress(Context context){
        WifiManager wifiManager = SystemServiceUtils.getWifiManager(context);
        WifiInfo info = wifiManager.getConnectionInfo();
        if(info != null){
            // Recent platform versions return a fixed placeholder instead of the hardware address,
            // so callers should not treat it as unique.
            return info.getMacAddress();
        }
        return null;
    }

}
