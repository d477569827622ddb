/*
 * Keeps one persisted privacy-consent flag in a private SharedPreferences file and hands out one
 * instance bound to the application context. Callers check isAuthorized before networking and call
 * setAuthorized once the user answers.
 */
package com.weldera.andfk.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 框架授权：用户同意隐私条款前，不发出任何网络请求
 */
public class FKAPI {
    public static final String PREFS_NAME = "fk_api";
    public static final String KEY_AUTHORIZED = "authorized";

    public static FKAPI instance;

    public Context context;
    public SharedPreferences preferences;

    public FKAPI(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app's user id.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static FKAPI getInstance(Context context) {
        synchronized (FKAPI.class) {
            // One instance per application (a new process, or a new test application, starts over)
            Context app = context.getApplicationContext();
            if (instance == null || instance.context != app) {
                instance = new FKAPI(app);
            }
        }
        return instance;
    }

    public boolean isAuthorized() {
        // Defaults to false when the key has never been written, so a fresh install counts as not
        // authorized.
        return preferences.getBoolean(KEY_AUTHORIZED, false);
    }

    /**
     * 记录用户是否同意隐私条款
     */
    public void setAuthorized(boolean authorized) {
        // commit writes to disk synchronously on the calling thread, so the flag is stored by the
        // time this returns.
        preferences.edit().putBoolean(KEY_AUTHORIZED, authorized).commit();
    }
}
