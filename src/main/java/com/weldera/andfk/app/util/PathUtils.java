package com.weldera.andfk.app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.AnyRes;
import androidx.core.content.FileProvider;

import com.weldera.andfk.core.util.LogUtils;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Function ：文件路径
 * 路径协议
 * (1) 文件：          file:///path/to/filename
 * (2) 工程assets文件：  file:///android_asset/path/to/filename
 * (3) 资源文件：      android.resource://{packageName}/{resId}
 * (4) content文件：  content://...
 */
public class PathUtils {

    /**
     * 通过file uri共享文件时需自行在application中开启支持
     */
    public static void setSupportUriFromFileV24() {
        //开启文件uri支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    //----------------------------------------- file uri --------------------------------------

    /**
     * 获取文件
     */
    public static Uri getUriFromFile(File file){
        // The URI carries the absolute path; from Android 7 on, passing it to another app throws
        // unless setSupportUriFromFileV24 has run.
        return Uri.fromFile(file);
    }

    //----------------------------------------- fileProvider uri --------------------------------------

    /**
     * 通过fileProvider来创建一个文件
     * @param authority 在manifest中配置的provider的authorities
     */
    public static Uri getUriFromFileProvider(Context context, File file, String authority){

        //在AndroidManifest中的android:authorities值
        return FileProvider.getUriForFile(context, authority, file);

    }

    /**
     * 获取fileProvider的文件
     * @param uri 通过fileProvider获取的uri地址
     */
    public static File getFileFromFileProvider(Context context, Uri uri){

        // The authority must match a FileProvider declared in the manifest; it selects which path
        // configuration decodes the URI.
        String authority = uri.getAuthority();
        File file = null;
        try {
            // getPathStrategy and the nested PathStrategy.getFileForUri are private members of
            // FileProvider reached by reflection; the first is invoked with a null receiver, the
            // second on the strategy object it returns.
            Method getPathStrategy = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
            getPathStrategy.setAccessible(true);
            Object invoke = getPathStrategy.invoke(null, context, authority);

            if(invoke != null){
                Class<?> pathStrategy = Class.forName(FileProvider.class.getName() + "$PathStrategy");
                Method getFileForUri = pathStrategy.getDeclaredMethod("getFileForUri", Uri.class);
                getFileForUri.setAccessible(true);
                // Maps the URI's path back to a File under one of the provider's configured roots.
                invoke = getFileForUri.invoke(invoke, uri);

                if(invoke instanceof File){

                    file = (File) invoke;
                }
            }
        } catch (Exception e) {
            // Any lookup, access or invocation failure, including an unknown authority, is logged
            // and becomes null instead of propagating.
            LogUtils.e(e);
            file = null;
        }
        return file;
    }


    //----------------------------------------- Asset Resource File --------------------------------------

    /**
     * 获取工程assets文件的uri(可用于web访问assets文件)
     */
    public static Uri getAssetUri(String path){
        return Uri.parse("file:///android_asset/" + path);
    }
    //-----------------------------------------Resource File--------------------------------------

    /**
     * 获取资源文件uri
     */
    public static Uri getResourceUri(Context context, @AnyRes int resId){
        StringBuilder builder = new StringBuilder(ContentResolver.SCHEME_ANDROID_RESOURCE + "://");
        builder.append(context.getPackageName());
        builder.append("/");
        builder.append(resId);

        return Uri.parse(builder.toString());
    }

    //-----------------------------Content File--------------------------------------------------

    /**
     * 通过android数据库查询filePath
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                 String[] selectionArgs) {

        Cursor cursor = null;
        // Only the _data column is read; the constant comes from Images, but the column name is
        // shared by the MediaStore tables, so downloads, video and audio URIs use it too.
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = { column };

        try {
            // Exceptions thrown by the query are not caught here and reach the caller; the finally
            // block still closes the cursor.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read; no row, or a cursor without the column, yields null.
            if (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndex(column);
                if(index > -1){
                    return cursor.getString(index);
                } else {
                    return null;
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 获取文件路径, Uri类型转换为绝对路径：
     * 1.file格式的, 直接返回uri.getPath()
     * 2.content类型, 先解析DocumentProvider, 再查询数据库, 最后尝试解析fileProvider的uri
     */
    public static String getFilePath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // 1.Local file
        if(TextUtils.equals(scheme, ContentResolver.SCHEME_FILE))
        {
            return uri.getPath();
        }
        // 2.Content content type Uri.
        else if(TextUtils.equals(scheme, ContentResolver.SCHEME_CONTENT))
        {
            // 2.1.DocumentProvider document type
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri))
            {
                // 2.1.1.External StorageProvider.
                String authority = uri.getAuthority();
                // External storage document ids look like "primary:DCIM/a.jpg"; the part after the
                // colon is appended to the primary external directory, giving <external
                // dir>/DCIM/a.jpg. Other volumes fall through to the generic _data query below.
                if(TextUtils.equals(authority, "com.android.externalstorage.documents")) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    String[] split = docId.split(":");
                    String type = split[0];

                    if ("primary".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                }
                // 2.1.2.DownloadsProvider
                else if(TextUtils.equals( authority, "com.android.providers.downloads.documents")) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // Downloads document ids must be numeric, or Long.valueOf throws
                    // NumberFormatException. The id is appended to the public downloads URI and
                    // its _data column queried, with no fallback if that yields null.
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, uri, null, null);
                }
                // 2.1.3.MediaProvider
                else if(TextUtils.equals(authority, "com.android.providers.media.documents")) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // Media document ids look like "image:42": the prefix picks the MediaStore
                    // table and the number is matched against _id, so this queries Images with
                    // _id=42.
                    String[] split = docId.split(":");

                    Uri contentUri = null;
                    String type = split[0];
                    if(TextUtils.equals(type, "image"))
                    {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }
                    else if(TextUtils.equals(type, "video"))
                    {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    }
                    else if(TextUtils.equals(type, "audio"))
                    {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    String selection = "_id=?";
                    String[] selectionArgs = new String[] { split[1] };

                    return getDataColumn(context, contentUri, selection, selectionArgs);
                }
            }
            // 2.2.Content.
            String filePath = getDataColumn(context, uri, null, null);
            if(filePath != null)
            {
                return filePath;
            }
            // return Fileprovider file path
            File file = getFileFromFileProvider(context, uri);
            if(file != null)
            {
                return file.getAbsolutePath();
            }
        }
        // Other schemes, such as android.resource, and content URIs that nothing resolved give
        // null.
        return null;
    }
}
