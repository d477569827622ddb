/*
 * Lazily created singleton that mirrors two SharedPreferences values in public fields. init loads
 * them, callers change the fields, and save writes both back. init must run before save, because
 * save uses preferences.
 */
package app.mall.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置，保存在SharedPreferences中
 */
public class AppSettings {

    public static AppSettings instance;

    public SharedPreferences preferences;

    /**
     * 是否已同意隐私条款
     */
    public boolean privacyAgreed;
    /**
     * 启动屏广告图地址
     */
    public String splashUrl;

    public static AppSettings getInstance() {
        synchronized (AppSettings.class) {
            if (instance == null) {
                instance = new AppSettings();
            }
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        privacyAgreed = preferences.getBoolean("privacy_agreed", false);
        splashUrl = preferences.getString("splash_url", null);
    }

    public void save() {
        // Both keys go in one edit, and commit writes them synchronously on the calling thread.
        preferences.edit()
                .putBoolean("privacy_agreed", privacyAgreed)
                .putString("splash_url", splashUrl)
                .commit();
    }
}
