/*
 * Runs a runtime permission request for one activity. The caller sets the permissions, a request
 * code and a listener, calls requestPermissions, and forwards the activity's
 * onRequestPermissionsResult to this helper. The result is sorted into three outcomes: all
 * granted, denied but still open to a new request, or denied with no rationale left to show. Below
 * Android M the listener hears that everything was granted straight away, because permissions are
 * granted at install there. Static helpers check permissions without asking and open a
 * vendor-specific permission settings screen.
 */
package com.weldera.andfk.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weldera.andfk.app.os.ColorOS;
import com.weldera.andfk.app.os.EmuiOS;
import com.weldera.andfk.app.os.FlymeOS;
import com.weldera.andfk.app.os.MiuiOS;
import com.weldera.andfk.app.os.OSUtils;
import com.weldera.andfk.app.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限助手类
 */
public class PermissionHelper {

    /**
     * Must be set before requestPermissions; on success below M this same array is reported back.
     */
    public String[] permissions;

    /**
     * Must equal the code the activity receives, or the result is ignored.
     */
    public int requestCode;

    public Activity activity;

    public OnRequestPermissionsListener listener;

    public interface OnRequestPermissionsListener {

        void onAllPermissionsGranted(String[] permissions);

        /**
         * Some permissions were denied, and the system would still show a rationale for each of
         * them.
         */
        void onPermissionsDeniedOnce(String[] permissions);

        /**
         * At least one denied permission has no rationale left to show, which for a denied
         * permission usually means the user asked not to be asked again; only those permissions
         * are passed.
         */
        void onPermissionsDeniedEver(String[] permissions);
    }

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查权限
     */
    public static boolean checkSelfPermission(Context context, String... permissions) {
        // Returns true for an empty list and stops at the first permission that is not granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置权限
     */
    public void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    /**
     * 设置请求码
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * 设置回调
     */
    public void setOnRequestPermissionsListener(OnRequestPermissionsListener listener) {
        this.listener = listener;
    }

    /**
     * 请求权限
     */
    public void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on the result arrives later through the activity's
            // onRequestPermissionsResult, which must call this helper's method.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            if (listener != null) {
                // There is no system prompt below M, so success is reported at once with the
                // configured array.
                listener.onAllPermissionsGranted(permissions);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored, so several helpers can share one activity.
        // Empty results mean the request was interrupted (e.g. asked again while one was pending).
        if (requestCode == this.requestCode && grantResults.length > 0) {
            List<String> deniedPermissionList = new ArrayList<>();
            // Pairs each result with the permission at the same index of the array passed in.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.add(permissions[i]);
                }
            }

            int deniedPermissionCount = deniedPermissionList.size();
            if (deniedPermissionCount == 0) {
                // 正常情况
                if (listener != null) {
                    // Reports the array from the result, not the configured field.
                    listener.onAllPermissionsGranted(permissions);
                }
            } else {
                // 失败情况
                if (listener != null) {
                    List<String> deniedEverPermissionList = new ArrayList<>();
                    for (int i = 0; i < deniedPermissionCount; i++) {
                        String permission = deniedPermissionList.get(i);
                        // A denied permission with no rationale to show is counted as denied for
                        // good.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            deniedEverPermissionList.add(permission);
                        }
                    }
                    int deniedEverPermissionCount = deniedEverPermissionList.size();
                    // For example, if CAMERA and LOCATION are denied and only LOCATION has no
                    // rationale, onPermissionsDeniedEver gets just LOCATION and CAMERA is not
                    // reported.
                    if (deniedEverPermissionCount == 0) {
                        // 还有选择机会
                        listener.onPermissionsDeniedOnce(deniedPermissionList.toArray(new String[deniedPermissionCount]));
                    } else {
                        // 彻底拒绝
                        listener.onPermissionsDeniedEver(deniedEverPermissionList.toArray(new String[deniedEverPermissionCount]));
                    }
                }
            }
        }
    }

    /**
     * 打开APP权限管理界面
     */
    public static void startAppPermissionManagerActivity(Activity activity) {
        String packageName = activity.getPackageName();

        Intent intent;
        // Vendors are checked in a fixed order and the first match builds the intent for this
        // package.
        if (OSUtils.isColorOS()) {
            intent = ColorOS.createOpenPermissionManagerIntent(packageName);
        } else if (OSUtils.isEmuiOS()) {
            intent = EmuiOS.createOpenPermissionManagerIntent(packageName);
        } else if (OSUtils.isFlymeOS()) {
            intent = FlymeOS.createOpenPermissionManagerIntent(packageName);
        } else if (OSUtils.isMiuiOS()) {
            intent = MiuiOS.createOpenPermissionManagerIntent(packageName);
        } else {
            // 没有设置则用系统包名设置页面
            intent = IntentUtils.createOpenAppInfoIntent(packageName);
        }
        activity.startActivity(intent);
    }
}
