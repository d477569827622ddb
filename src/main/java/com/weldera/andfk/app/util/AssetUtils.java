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
        // Returns null when the asset cannot be opened or decoded, and the stream is never closed.
        return BitmapFactory.decodeStream(getInputStream(context, path));
    }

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
