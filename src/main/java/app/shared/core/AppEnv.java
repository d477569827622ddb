/*
 * Keeps one shared instance, created lazily under the class lock, that holds the app's cache
 * directory; cacheDir stays null until init is called with a context.
 */
package app.shared.core;

import android.content.Context;

import java.io.File;

/**
 * 应用运行环境
 */
public class AppEnv {

    public static AppEnv instance;

    /**
     * 缓存目录
     */
    public File cacheDir;

    public static AppEnv getInstance() {
        synchronized (AppEnv.class) {
            if (instance == null) {
                instance = new AppEnv();
            }
        }
        return instance;
    }

    public void init(Context context) {
        cacheDir = context.getCacheDir();
    }
}
