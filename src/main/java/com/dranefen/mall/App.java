/*
 * Application object for the mall. onCreate starts the shared singletons with this context and
 * opens the local database. The instance also holds the cart badge position and cart count for use
 * across screens, plus helpers to show a toast and to close every page.
 */
package com.dranefen.mall;

import android.content.Context;

import androidx.annotation.StringRes;

import app.mall.core.AppStorage;
import app.mall.core.manager.AppSettings;
import app.shared.core.AppEnv;
import support.app.mall.account.UserManager;

import com.weldera.andfk.app.FKApp;
import com.weldera.andfk.app.db.DBManager;
import com.weldera.andfk.app.info.AppInfo;
import com.weldera.andfk.app.util.ToastUtils;
import com.dranefen.mall.db.po.TSearchHistoryPO;

/**
 * 商城应用
 */
public class App extends FKApp {

    /**
     * 底部导航购物车徽章在屏幕上的中心位置
     */
    public int badgeX;
    public int badgeY;
    /**
     * 购物车商品数量
     */
    public int cartCount;

    public static App getApp(Context context) {
        // The cast succeeds only when this class is the running application.
        return (App) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so these singletons are set up
        // before screens use them.
        AppInfo.getInstance().init(this);
        AppEnv.getInstance().init(this);
        AppSettings.getInstance().init(this);
        AppStorage.getInstance().init(this);
        UserManager.getInstance().init(this);
        // Opens mall.db at schema version 1, then registers the search history record class with
        // the database manager.
        DBManager.getInstance().init(this, "mall.db", 1);
        DBManager.getInstance().addPO(TSearchHistoryPO.class);
    }

    public void showToast(@StringRes int resId) {
        ToastUtils.makeText(this, resId).show();
    }

    public void showToast(CharSequence text) {
        ToastUtils.makeText(this, text).show();
    }

    /**
     * 退出应用：关闭所有页面
     */
    public void exit() {
        getActivityHelper().finishAll();
    }
}
