/*
 * Builds native toasts from a string resource or from text, but does not show them; callers must
 * call show(). Durations default to DEFAULT_DURATION, and the resource-id overloads and the
 * three-argument text overload pass the toast through prepareToast before returning it.
 */
package com.weldera.andfk.app.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * android原生toast系统工具：toast
 */
public class ToastUtils {

    /**
     * Public and not final, so changing it alters the duration used by every overload that takes
     * none.
     */
    public static int DEFAULT_DURATION = Toast.LENGTH_SHORT;
    public static long DEFAULT_MILLISECONDS = 2000;
    public static long MILLISECONDS_LONG = 3500;
    public static long MILLISECONDS_SHORT = 2000;

    /**
     * 预显示toast, 目前原样返回
     */
    public static Toast prepareToast(Toast toast){
        // Returns the same instance unchanged; it is the single place to adjust each toast built
        // through it.
        return toast;
    }

    /**
     * 使用资源ID生成一个toast
     */
    public static Toast makeText(Context context, @StringRes int resId){
        return makeText(context, resId, DEFAULT_DURATION);
    }

    /**
     * 使用资源ID生成一个toast
     */
    public static Toast makeText(Context context, @StringRes int resId, int duration){
        Toast toast = Toast.makeText(context, resId, duration);
        return prepareToast(toast);
    }

    /**
     * 使用内容生成一个toast
     */
    public static Toast makeText(Context context, CharSequence text){
        return Toast.makeText(context, text, DEFAULT_DURATION);
    }

    public static Toast makeText(Context context, CharSequence text, int duration){


        Toast toast = Toast.makeText(context, text, duration);
        return prepareToast(toast);
    }
}
