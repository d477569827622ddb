/*
 * Callback that receives the outcome of the update download behind LauncherActivity's progress
 * dialog. Both outcomes first dismiss activity.progressDialog, which must already exist;
 * completion exits the app, and failure shows the launcher's update-failed dialog.
 */
package app.mall.core.ui;

import com.dranefen.mall.App;
import com.dranefen.mall.activity.LauncherActivity;
import com.dranefen.mall.dialog.ProgressDialog;

/**
 * 启动屏的更新结果：完成后交给安装程序并退出应用，失败时提示后退出
 */
public class DownloadProgressCallback implements ProgressDialog.UpdateCallback {

    public LauncherActivity activity;

    public DownloadProgressCallback(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateCompleted() {
        activity.progressDialog.dismiss();
        // The exit comes only after dismissal, so the dialog is closed before the app shuts down.
        App.getApp(activity).exit();
    }

    @Override
    public void onUpdateFailed() {
        activity.progressDialog.dismiss();
        LauncherActivity.showUpdateFailedDialog(activity);
    }
}
