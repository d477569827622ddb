/*
 * Base class for the app's activities. While in the foreground it keeps a GlobalEventBusSubscriber
 * registered and reports resume and pause to MobclickAgent. A social share board and a permission
 * helper are created only on first use, and the platform callbacks onActivityResult and
 * onRequestPermissionsResult are forwarded to them only while they exist. It also builds a
 * load-failed view padded for the translucent status bar. The completeLoading overloads choose
 * between that failed view and a toast, depending on whether the list already shows items.
 */
package com.dranefen.mall.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lib.mall.app.dialog.ConfirmDialog;
import lib.mall.app.listener.SetupPermissionsListener;
import lib.mall.app.social.share.ShareBoardHelper;
import lib.mall.app.social.share.ShareResultListener;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.helper.PermissionHelper;
import com.weldera.andfk.app.http.AbsRes;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.app.view.FKCompatActivity;
import com.weldera.andfk.app.widget.page.PageRecyclerView;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.helper.GlobalEventBusSubscriber;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class BaseActivity extends FKCompatActivity {

    /**
     * Null until openShareBoard is first called; its being non-null also decides whether
     * UMShareAPI is released and receives activity results.
     */
    public ShareBoardHelper shareBoard;

    public GlobalEventBusSubscriber globalEventBusSubscriber;

    /**
     * Hold the arguments of the latest applyPermissions call; each call overwrites them.
     */
    public String[] permissions;
    public PermissionCallback permissionCallback;
    public PermissionHelper permissionHelper;

    /**
     * onGranted fires when every requested permission is granted and onDeniedOnce on a plain
     * denial; a permanent denial never reaches this callback and shows the settings dialog
     * instead.
     */
    public interface PermissionCallback {
        void onGranted();
        void onDeniedOnce();
    }

    public void setGlobalEventBusSubscriber(GlobalEventBusSubscriber globalEventBusSubscriber) {
        this.globalEventBusSubscriber = globalEventBusSubscriber;
    }

    /**
     * 提示用户去设置中开启权限
     */
    public static void showSetupPermissionsDialog(BaseActivity activity) {
        // The dialog's confirm listener gets the activity; cancel gets no listener of its own
        // here.
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.messageText.setText(R.string.msg_alert_setup_permissions);
        dialog.confirmButton.setText(R.string.action_setup);
        dialog.cancelButton.setText(R.string.action_cancel);
        dialog.confirmListener = new SetupPermissionsListener(activity);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber is only created here; it is registered in onResume, not now.
        setGlobalEventBusSubscriber(new GlobalEventBusSubscriber(this));

        // 沉浸式状态栏时使用深色状态栏图标
        if (isTranslucentStatusBar()) {
            // isTranslucentStatusBar returns true in this class, so dark status bar icons are
            // applied unless a subclass overrides it to return false.
            WindowUtils.setStatusBarContentDark(this.getWindow(), true, isTranslucentStatusBar());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so global events reach this activity only
        // between resume and pause.
        if (globalEventBusSubscriber != null) {
            //取消注册事件总线监听
            EventBusUtils.unregister(globalEventBusSubscriber);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (globalEventBusSubscriber != null) {
            //注册事件总线监听
            EventBusUtils.register(globalEventBusSubscriber);
        }

        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // UMShareAPI is released only if a share board was opened, and the field is cleared so
        // later activity results are no longer forwarded.
        if (shareBoard != null) {
            UMShareAPI.get(this).release();
            shareBoard = null;
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change closes an open share panel rather than leaving it on screen.
        if (shareBoard != null) {
            ShareAction shareAction = shareBoard.shareAction;
            if (shareAction != null) {
                shareAction.close();
            }
        }
    }

    /**
     * 打开分享面板，分享网页链接
     */
    public void openShareBoard(final String url, final String title, final String description) {
        // The board and its platform list of the two WEIXIN entries are set up once and reused on
        // later calls.
        if (shareBoard == null) {
            shareBoard = new ShareBoardHelper(this);
            shareBoard.shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // The click callback is replaced on every call, so the url, title and description of the
        // latest call are the ones shared.
        shareBoard.shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                FKCompatActivity activity = getThis();

                ShareResultListener callback = new ShareResultListener(getThis());

                UMImage image = new UMImage(activity, R.drawable.img_share_icon);
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setDescription(description);//描述
                web.setThumb(image);  //缩略图
                // A fresh ShareAction for the chosen platform does the share; the board's own
                // ShareAction only displays the panel.
                new ShareAction(activity)
                        .setPlatform(share_media)//传入平台
                        .withMedia(web)
                        .setCallback(callback)//回调监听器
                        .share();
            }
        });
        shareBoard.shareAction.open();
    }

    public void applyPermissions(String[] permissions, PermissionCallback callback) {
        this.permissions = permissions;
        this.permissionCallback = callback;
        // The helper is reused while it exists, and request code 1010 is set only when it is
        // created.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
            permissionHelper.setRequestCode(1010);
        }
        permissionHelper.setPermissions(permissions);
        permissionHelper.setOnRequestPermissionsListener(new PermissionHelper.OnRequestPermissionsListener() {
            @Override
            public void onAllPermissionsGranted(String[] permissions) {
                // Dropped after full grant so the next request builds a new helper; after a denial
                // it is kept and results keep being forwarded to it.
                permissionHelper = null;
                // Reads the field at callback time, so a later applyPermissions call redirects
                // results of an earlier request to the newer callback.
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
            }

            @Override
            public void onPermissionsDeniedOnce(String[] permissions) {
                if (permissionCallback != null) {
                    permissionCallback.onDeniedOnce();
                }
            }

            @Override
            public void onPermissionsDeniedEver(String[] permissions) {
                showSetupPermissionsDialog(BaseActivity.this);
            }
        });
        permissionHelper.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a full grant the helper is null, so results arriving then are only passed to the
        // superclass.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareBoard != null) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return true;
    }

    /**
     * 提供自己的导航、状态栏适配
     */
    @Override
    public View getLoadFailedView() {
        View view = LayoutInflater.from(this).inflate(R.layout.common_view_load_failed, null);
        // INVISIBLE keeps the header's space in the layout, so content stays below the activity's
        // own header.
        if (isHasHeader()) {
            View header = view.findViewById(R.id.fk_invisible_header);
            header.setVisibility(View.INVISIBLE);
        }
        if (isTranslucentStatusBar()) {
            View header = view.findViewById(R.id.fk_invisible_header);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            // The height on the existing layout params object is changed directly; for example a
            // 48px header with a 24px status bar becomes 72px.
            lp.height = lp.height + DisplayUtils.getStatusBarHeight(this);
        }
        View reloadBtn = view.findViewById(R.id.fk_reload);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry goes through onReload, which shows the loading view again.
                onReload();
            }
        });
        return view;
    }

    /**
     * 加载完成
     */
    public void completeLoading(AbsRes res) {
        // With no list to check, any failed response replaces the page with the failed view.
        if (isLoadingShown()) {
            dismissLoading();
        }

        //请求过程中基本错误提示（如网络不通等）
        if (!res.isSuccess()) {
            showLoadFailed();
        }
    }

    /**
     * 加载完成：列表为空时显示加载失败，否则提示错误信息
     */
    public void completeLoading(AbsRes res, CustomRecyclerView recyclerView) {
        if (isLoadingShown()) {
            dismissLoading();
        }

        //请求过程中基本错误提示（如网络不通等）
        if (!res.isSuccess()) {
            // An empty list gets the failed view; a list that already has items keeps them and
            // only shows the server's message as a toast.
            if (recyclerView.isEmpty()) {
                showLoadFailed();
            } else {
                App.getApp(this).showToast(res.getRetMsg());
            }
        }
    }

    /**
     * PageRecyclerView
     * @param res
     * @param recyclerView
     */
    public void completeLoading(AbsRes res, PageRecyclerView recyclerView) {
        if (isLoadingShown()) {
            dismissLoading();
        }

        //请求过程中基本错误提示（如网络不通等）
        if (!res.isSuccess()) {
            if (recyclerView.isEmpty()) {
                showLoadFailed();
            } else {
                App.getApp(this).showToast(res.getRetMsg());
            }

            // 异常，回退
            if (!recyclerView.getPage().isFirstPage()) {
                recyclerView.getPage().previousPage();
                recyclerView.updateFooterStatus();
            }
        }
    }
}
