/*
 * A singleton caches typefaces loaded from app assets, keyed by the asset path they came from.
 * init must supply a context before addTypeface, which reads assets through it. get only returns a
 * typeface added under exactly the same path, and null otherwise.
 */
package com.weldera.andfk.app.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;
import java.util.Map;

/**
 * 字体管理类
 *
 */
public class TypefaceManager {
    public static TypefaceManager instance;
    public  static TypefaceManager getInstance() {
        synchronized (TypefaceManager.class) {
            if (instance == null) {
                instance = new TypefaceManager();
            }
        }
        return instance;
    }

    public Context context;
    public Map<String, Typeface> typefaces = new Hashtable<String, Typeface>();

    /**
     * 初始化进程，进程启动时调用
     * @param context
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 通过assets字体资源地址添加字体
     * @param fontInAssets
     * @return
     */
    public TypefaceManager addTypeface(String fontInAssets) {
        AssetManager manager = context.getAssets();
        Typeface typeface = Typeface.createFromAsset(manager, fontInAssets);
        if (typeface != null) {
            // Adding the same path again replaces the cached entry. A Hashtable accepts no null
            // key, so the path must be non-null.
            typefaces.put(fontInAssets, typeface);
        }
        return this;
    }

    /**
     * 从assets中获取创建的字体
     * @param fontInAssets
     * @return
     */
    public Typeface get(String fontInAssets) {
        return typefaces.get(fontInAssets);
    }
}
