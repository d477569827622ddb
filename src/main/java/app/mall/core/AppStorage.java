/*
 * Lazily created, process-wide holder of the app's private images directory; init must run before
 * imageDir is read, or it is still null.
 */
package app.mall.core;

import android.content.Context;

import java.io.File;

/**
 * 应用文件存储目录
 */
public class AppStorage {

    public static AppStorage instance;

    /**
     * 图片目录
     */
    public File imageDir;

    public static AppStorage getInstance() {
        // The check and creation sit inside the lock, so concurrent first calls end up sharing one
        // instance.
        synchronized (AppStorage.class) {
            if (instance == null) {
                instance = new AppStorage();
            }
        }
        return instance;
    }

    public void init(Context context) {
        imageDir = new File(context.getFilesDir(), "images");
        imageDir.mkdirs();
    }
}
