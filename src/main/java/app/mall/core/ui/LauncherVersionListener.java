/*
 * Handles the launch-screen version check. A successful response whose newid exceeds the installed
 * version code stores the response on the activity and opens a dialog. The dialog is the forced
 * low-version one when force2 is set, otherwise the optional update dialog. Every other case, a
 * failed request included, starts the splash countdown, so a failed check never blocks launch.
 */
package app.mall.core.ui;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.info.AppInfo;
import com.dranefen.mall.activity.LauncherActivity;
import com.dranefen.mall.http.bean.QueryVersionRes;

/**
 * 启动屏版本检查：有新版本时提示更新，低于最低版本（强制更新）时只能退出，否则开始倒计时
 */
public class LauncherVersionListener implements HttpListener<QueryVersionRes> {

    public LauncherActivity activity;

    public LauncherVersionListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryVersionRes res) {
        if (res.isSuccess() && res.data.newid > AppInfo.getInstance().getVersionCode()) {
            activity.versionRes = res;
            if (res.data.force2) {
                LauncherActivity.showLowVersionDialog(activity);
            } else {
                LauncherActivity.showVersionDialog(activity, res);
            }
        } else {
            activity.countDownView.startCountDownTimer();
        }
    }
}
