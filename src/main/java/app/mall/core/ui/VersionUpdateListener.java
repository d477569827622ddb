/*
 * Handles the launch screen's update dialog. Choosing update shows a download progress dialog.
 * Choosing not now restarts the splash countdown, so launch continues as if there were no update.
 */
package app.mall.core.ui;

import app.mall.core.dialog.VersionDialog;

import com.dranefen.mall.activity.LauncherActivity;
import com.dranefen.mall.http.bean.QueryVersionRes;

/**
 * 启动屏的新版本对话框：更新时显示下载进度，暂不更新时继续倒计时
 */
public class VersionUpdateListener implements VersionDialog.OnUpdateListener {

    public LauncherActivity activity;
    public QueryVersionRes res;

    public VersionUpdateListener(LauncherActivity activity, QueryVersionRes res) {
        this.activity = activity;
        this.res = res;
    }

    @Override
    public void onUpdate() {
        LauncherActivity.showProgressDialog(activity);
    }

    @Override
    public void onCancel() {
        activity.countDownView.startCountDownTimer();
    }
}
