/*
 * Static helpers that change a Window's flags and system UI visibility: full screen, keep screen
 * on, showing over the lock screen, and status bar transparency and text color. The focus and
 * keyboard helpers cast the window's decor view to ViewGroup and pass it to ViewUtils.
 */
package com.weldera.andfk.app.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.weldera.andfk.app.os.FlymeOS;
import com.weldera.andfk.app.os.MiuiOS;
import com.weldera.andfk.app.os.OSUtils;

/**
 * 窗口工具类
 */

public class WindowUtils {
    /**
     * 设置窗体全屏
     * 
     * @param enable
     */
    public static void setFullScreen(Window window, boolean enable) {
        if (enable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    
    /**
     * 保持屏幕长亮
     * 
     * @param enable
     */
    public static void setKeepScreenOn(Window window, boolean enable) {
        if (enable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    
    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Window window) {
        ViewUtils.hideSoftInput((ViewGroup) window.getDecorView());
    }
    
    /**
     * 获取焦点
     */
    public static void requestFocus(Window window) {
        ViewUtils.requestFocus((ViewGroup) window.getDecorView());
    }
    
    /**
     * 解除锁屏黑屏限制
     * 
     * @param window
     */
    public static void dismissKeyguard(Window window) {
        // All four flags are added in one call, so the window shows over the lock screen, turns
        // the screen on, asks to dismiss the keyguard and keeps the screen on. Nothing in this
        // class clears them together.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    /**
     * 状态栏透明
     * 
     * @param window
     */
    public static void translucentStatusBar(Window window) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the content is laid out behind the status bar. The new flags are ORed
            // with the current visibility, so flags set earlier stay set.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            int vis = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(option | vis);
            // The translucent flag is cleared and system bar backgrounds are enabled, because
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS clear.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and 20 only the translucent flag is available; below 19 nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    
    /**
     * 状态栏内容改变暗黑色
     * 
     * @param window
     * @param darkText
     * @param fullScreen
     */
    public static void setStatusBarContentDark(Window window, boolean darkText, boolean fullScreen) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.M) { // 6.0
            // View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 0x00000400
            int vis = fullScreen ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0;
            if (darkText) {
                window.getDecorView().setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(vis);
            }
        } else if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // Between API 19 and 22 the light-status-bar flag is not available, so the MiuiOS or
            // FlymeOS helper is used when the matching OSUtils check passes. On any other system
            // nothing changes.
            if (OSUtils.isMiuiOS()) {
                MiuiOS.setStatusBarColor(window, darkText);
            } else if (OSUtils.isFlymeOS()) {
                FlymeOS.setStatusBarColor(window, darkText);
            }
        }
    }
}
