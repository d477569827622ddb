/*
 * Reports total and free bytes of the internal data partition and of primary external storage
 * through StatFs. It also picks per-app cache or files directories, preferring external storage
 * when its state is MEDIA_MOUNTED and falling back to internal storage otherwise.
 */
package com.weldera.andfk.app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class FileSystemUtils {


    public static long getAvailableSpace(File path) {
        StatFs stat = new StatFs(path.getAbsolutePath());
        // API 18 added the long getters. On older releases the int block size is cast to long
        // before multiplying, because 4096-byte blocks × 1,000,000 blocks = 4,096,000,000, which
        // exceeds Integer.MAX_VALUE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            return (long)stat.getBlockSize() * stat.getAvailableBlocks();
        }
    }

    public static File getInternalDirectory() {

        return Environment.getDataDirectory();
    }
    public static long getTotalSpace(File path) {
        StatFs stat = new StatFs(path.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return stat.getBlockSizeLong() * stat.getBlockCountLong();
        } else {
            return (long) stat.getBlockSize() * stat.getBlockCount();
        }
    }


    public static File getAppCacheDirectory(Context context){
        if(hasExternalStorage()){
            return context.getExternalCacheDir();
        }else {
            return context.getCacheDir();
        }
    }

    public static File getAppFilesDirectory(Context context,String type){
        if(hasExternalStorage()){
            return context.getExternalFilesDir(type);
        }else {
            // getFileStreamPath gives a path named type directly under the internal files
            // directory; unlike getExternalFilesDir, nothing is created here.
            return context.getFileStreamPath(type);
        }
    }

    public static long getExternalAvailableSize() {

        return getAvailableSpace(getExternalDirectory());
    }

    public static File getExternalDirectory() {

        return Environment.getExternalStorageDirectory();
    }

    public static long getExternalTotalSize() {

        return getTotalSpace(getExternalDirectory());
    }


    public static long getInternalAvailableSize() {

        return getAvailableSpace(getInternalDirectory());
    }
    public static long getInternalTotalSize() {

        return getTotalSpace(getInternalDirectory());
    }

    public static boolean hasExternalStorage() {

        // TextUtils.equals tolerates a null state string.
        return TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
    }
}
