/*
 * Listens across the whole app for session errors posted on the event bus and turns each into a
 * confirmation dialog. A kicked or expired session code shows its own lazily built dialog.
 * Dismissing either dialog clears the stored user, posts event 1003 and opens the login screen.
 * The context is held weakly so this object does not keep it alive.
 */
package com.dranefen.mall.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import lib.mall.app.dialog.ConfirmDialog;
import mall.core.app.http.BaseRes;
import support.app.mall.account.UserManager;

import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.login.LoginActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全局EventBus事件订阅者
 */
public class GlobalEventBusSubscriber {

    /**
     * Created on first use and reused, so repeated events show the same instance instead of
     * stacking new dialogs.
     */
    public ConfirmDialog kickedDialog;
    public ConfirmDialog expiredDialog;

    /**
     * Weak, so the subscriber does not keep an Activity alive; getContext returns null once the
     * context has been collected.
     */
    public WeakReference<Context> contextRef;

    public GlobalEventBusSubscriber(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public Context getContext() {
        return contextRef.get();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage msg) {
        // Runs on the main thread, where the dialogs have to be shown; other codes reach the
        // default branch and are ignored.
        switch (msg.what) {
            // 用户在别处被登录踢出
            case BaseRes.CODE_LOGIN_KICKED:
                showKickedDialog();
                break;
            // 登录过期
            case BaseRes.CODE_LOGIN_EXPIRED:
                showExpiredDialog();
                break;
            default:
                break;
        }
    }

    // =======================================================================
    // 对话框
    // =======================================================================
    public final void showExpiredDialog() {
        // The lock makes the null check and the creation one step, so two calls cannot build two
        // dialogs.
        synchronized (this) {
            if (expiredDialog == null) {
                // The dialog is bound to whatever context is live at first creation and keeps it
                // afterwards.
                expiredDialog = new ConfirmDialog(getContext());

                expiredDialog.messageView.setText(R.string.msg_server_login_expired);
                // Logout runs on any dismissal of the dialog, so leaving it by any path ends the
                // session.
                expiredDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            logoutAndLogin(GlobalEventBusSubscriber.this);
                        }
                    });
            }
            expiredDialog.show();
        }
    }

    public final void showKickedDialog() {
        synchronized (this) {
            if (kickedDialog == null) {
                kickedDialog = new ConfirmDialog(getContext());

                kickedDialog.messageView.setText(R.string.msg_server_login_kicked);
                kickedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            logoutAndLogin(GlobalEventBusSubscriber.this);
                        }
                    });
            }
            kickedDialog.show();
        }
    }

    /**
     * Clears user info and posts 1003 before starting the login screen, so the logged-out state is
     * already in place when the login activity launches.
     */
    public static void logoutAndLogin(GlobalEventBusSubscriber subscriber) {
        //清除用户信息
        UserManager.getInstance().clearUserInfo();
        EventBusUtils.post(1003);
        //重新登录
        Intent intent = LoginActivity.getLaunchIntent(subscriber.getContext(), true);
        subscriber.getContext().startActivity(intent);
    }
}
