/*
 * Opens files from the app's assets and decodes them to bitmaps; failures are logged and give
 * null.
 */
package com.weldera.andfk.app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.weldera.andfk.core.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    public static Bitmap getBitmap(Context context, String path) {
        // Returns null when the asset cannot be opened or decoded; the stream is closed after.
        InputStream in = getInputStream(context, path);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        StreamUtils.closeStream(in);
        return bitmap;
    }

    /**
     * The caller owns the returned stream and must close it. The stream is null when the path
     * cannot be opened.
     */
    public static InputStream getInputStream(Context context, String path) {
        AssetManager manager = context.getAssets();
        InputStream in = null;
        try {
            in = manager.open(path);
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return in;
    }
}
