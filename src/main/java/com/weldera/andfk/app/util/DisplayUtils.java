/*
 * Converts between dp, sp and pixels with the display metrics of a Context's Resources, and reads
 * screen size and system bar sizes. Screen sizes come from getDisplayMetrics, which fills a new
 * DisplayMetrics from a given Display or from the WindowManager's default one. Bar sizes and
 * whether a navigation bar is shown come from framework resources looked up by name, and a system
 * property can override whether the bar is shown.
 */
package com.weldera.andfk.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.weldera.andfk.core.util.LogUtils;

import java.lang.reflect.Method;

public class DisplayUtils {
    public static float dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 with the input's sign so that a later (int) cast rounds to nearest; the float
        // itself is not rounded. Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, and -10dp
        // gives -28.0.
        return dpValue * scale + ((dpValue >=0)?0.5f:-0.5f);
    }
    public static DisplayMetrics getDisplayMetrics(Context context){
        WindowManager windowManager= SystemServiceUtils.getWindowManager(context);
        DisplayMetrics metrics=new DisplayMetrics();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        return metrics;
    }
    public static DisplayMetrics getDisplayMetrics(Display display){
        DisplayMetrics metrics=new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Resolved by name in the framework "android" package at run time; getDimensionPixelSize
        // converts the dimension to whole pixels for this device.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }
    public static int getScreenHeight(Display display) {
        return getDisplayMetrics(display).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }
    public static int getScreenWidth(Display display) {
        return getDisplayMetrics(display).widthPixels;
    }


    public static int getStatusBarHeight(Context context) {


        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 是否显示导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // getIdentifier returns 0 for an unknown name, so in that case the default false stays.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar=false;
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is reached through reflection; get(String) is static, so the
            // receiver passed to invoke is ignored.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // The property overrides the resource: "1" means no bar and "0" means a bar. Any other
            // value, or null, keeps the resource answer, and a reflection failure is logged and
            // also keeps it.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return hasNavigationBar;
    }


    public static float px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same half-step bias as dip2px: 55px at density 2.75 gives 20 + 0.5 = 20.5,
        // which an int cast makes 20.
        return pxValue / scale + ((pxValue >=0)?0.5f:-0.5f);
    }


    public static float px2sp(Context context, float pxValue) {
        // scaledDensity also follows the user's font size setting, unlike density, so sp results
        // change with that setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale + ((pxValue >=0)?0.5f:-0.5f);
    }

    public static float sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale + ((spValue >=0)?0.5f:-0.5f);
    }

}
