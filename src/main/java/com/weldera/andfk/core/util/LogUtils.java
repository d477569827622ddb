/*
 * Thin wrappers that write to the Android log under the single tag andfk, with one method per log
 * level.
 */
package com.weldera.andfk.core.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {
    public static final String TAG = "andfk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Passes the throwable as well as its message, so the stack trace is logged along with the
     * text.
     */
    public static void e(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
