/*
 * Dismissing the update-failed dialog by any means, including back or an outside tap, exits the
 * whole application.
 */
package app.mall.core.ui;

import android.content.DialogInterface;

import com.dranefen.mall.App;
import com.dranefen.mall.activity.LauncherActivity;

/**
 * 更新失败提示关闭后退出应用
 */
public class UpdateFailedDismissListener implements DialogInterface.OnDismissListener {

    public LauncherActivity activity;

    public UpdateFailedDismissListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        App.getApp(activity).exit();
    }
}
