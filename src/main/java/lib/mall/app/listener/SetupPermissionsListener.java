/*
 * Used as ConfirmDialog's confirm action. The package name comes from the activity, so the
 * settings screen opened is the running app's own.
 */
package lib.mall.app.listener;

import lib.mall.app.dialog.ConfirmDialog;

import com.weldera.andfk.app.util.IntentUtils;
import com.dranefen.mall.base.BaseActivity;

/**
 * 打开本应用的系统设置页，让用户开启权限
 */
public class SetupPermissionsListener implements ConfirmDialog.OnConfirmListener {

    public BaseActivity activity;

    public SetupPermissionsListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(IntentUtils.createOpenAppInfoIntent(activity.getPackageName()));
    }
}
