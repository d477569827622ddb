/*
 * Shows a toast text through the App instance reached from the given context.
 */
package shared.base.app.ui.toast;

import android.content.Context;

import com.dranefen.mall.App;

/**
 * 售后页面的提示
 */
public class ActListParser {

    public static void showToast(Context context, String text) {
        App.getApp(context).showToast(text);
    }
}
