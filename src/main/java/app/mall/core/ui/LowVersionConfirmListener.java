/*
 * Confirming the low-version dialog exits the whole application through App.exit, not just the
 * launch activity.
 */
package app.mall.core.ui;

import app.mall.core.dialog.MessageDialog;

import com.dranefen.mall.App;
import com.dranefen.mall.activity.LauncherActivity;

/**
 * 版本太低：确定后退出应用
 */
public class LowVersionConfirmListener implements MessageDialog.OnConfirmListener {

    public LauncherActivity activity;

    public LowVersionConfirmListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        App.getApp(activity).exit();
    }
}
