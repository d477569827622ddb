/*
 * Static helpers read and modify the device's content providers: contacts, the SMS inbox, and the
 * media store for images, audio and video. Each query method runs one resolver query, copies each
 * row into a small bean by column position or name, closes the cursor and returns the result. A
 * null cursor yields an empty list or null instead of failing. Delete methods match media rows by
 * file path, and insertImage can pass its result on to the media scanner.
 */
package com.weldera.andfk.app.provider;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.weldera.andfk.app.util.PathUtils;
import com.weldera.andfk.core.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Provider工具类
 *
 */
public class ProviderUtils {
    public static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public static final Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public static final Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    /**
     * 拼接 limit
     * @param offset
     * @param count
     * @return
     */
    public static String buildLimitClause(int offset, int count) {
        // The clause is not passed as a separate argument but appended to a sort order string. For
        // offset 20 and count 10 it yields "limit 20, 10", which skips 20 rows and returns at most
        // the next 10.
        return "limit " + offset + ", " + count;
    }

    /**
     * 扫描文件
     * @param context
     * @param path
     */
    public static void scanMedia(Context context, String path) {
        // Null MIME types and a null callback mean the scan is started without waiting for or
        // reporting its result. It runs asynchronously.
        MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
    }

    /**
     * 获取联系人集合
     * @param context
     * @return List<ContactBean>
     */
    public static List<ContactBean> queryContactList(Context context) {
        List<ContactBean> contactList = new ArrayList<>();

        //查询字段
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER };
        // Rows come from the phone data table, so a contact with several numbers produces one bean
        // per number. No sort order is given.
        Cursor cursor = context.getContentResolver().query(phoneUri, projection, null, null, null);
        if (cursor == null) {
            return contactList;
        }

        while (cursor.moveToNext()) {
            ContactBean info = new ContactBean();
            // Indexes 0 and 1 follow the order of the projection array above.
            info.name = cursor.getString(0);
            info.phone = cursor.getString(1);
            contactList.add(info);
        }
        cursor.close();

        return contactList;
    }

    /**
     * 获取联系人
     * @param context
     * @param uri 通过Uri查询
     * @return ContactBean
     */
    public static ContactBean getContact(Context context, Uri uri) {
        ContactBean info = null;
        String[] columns = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER };
        Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
        if (cursor == null) {
            return info;
        }

        // Only the first row is read. When the URI matches no rows, the method returns null.
        if (cursor.moveToNext()) {
            info = new ContactBean();
            info.name = cursor.getString(0);
            info.phone = cursor.getString(1);
        }
        cursor.close();

        return info;
    }

    /**
     * 获取短信
     * @param context
     * @return SmsBean
     */
    public static SmsBean getLastSmsInbox(Context context) {
        SmsBean smsBean = null;
        Uri uri = Uri.parse("content://sms/inbox");
        // Sorting by date descending and limiting to one row selects the newest inbox message,
        // giving "date desc limit 0, 1".
        final String order = "date desc " + ProviderUtils.buildLimitClause(0, 1);
        // A null projection returns every column, so fields are looked up by column name rather
        // than by position.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, order);
        if (cursor == null) {
            return smsBean;
        }

        if (cursor.moveToFirst()) {
            smsBean = new SmsBean();
            smsBean.address = cursor.getString(cursor.getColumnIndex("address"));
            smsBean.body = cursor.getString(cursor.getColumnIndex("body"));
        }
        cursor.close();

        return smsBean;
    }

    /**
     * 获取图片集合
     * @param context
     * @return List<ImageBean>
     */
    public static List<ImageBean> queryImageList(Context context) {
        List<ImageBean> imageList = new ArrayList<>();


        //取所有
        //查询字段
        String[] projection = {
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.ORIENTATION };
        // The most recently modified images come first, and a null cursor gives an empty list.
        Cursor cursor = context.getContentResolver().query(imageUri, projection, null, null, "date_modified desc");
        if (cursor == null) {
            return imageList;
        }

        while (cursor.moveToNext()) {
            ImageBean info = new ImageBean();
            info.fileName = cursor.getString(0);
            info.filePath = cursor.getString(1);
            info.fileSize = cursor.getLong(2);
            // The orientation column holds the rotation in degrees, which is stored as degree.
            info.degree = cursor.getInt(3);
            imageList.add(info);
        }
        cursor.close();

        return imageList;
    }
    /**
     * 获取图片集合
     * @param context
     * @param offset
     * @param count
     * @return List<ImageBean>
     */
    public static List<ImageBean> queryImageList(Context context, int offset, int count) {
        List<ImageBean> imageList = new ArrayList<>();


        //分段
        //查询字段
        String[] projection = {
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.ORIENTATION };
        // This is the same query as the unpaged version, with offset and count appended to the
        // sort order. Offset 0 and count 30 returns the 30 most recently modified images.
        String order = "date_modified desc " + ProviderUtils.buildLimitClause(offset, count);
        Cursor cursor = context.getContentResolver().query(imageUri, projection, null, null, order);
        if (cursor == null) {
            return imageList;
        }

        while (cursor.moveToNext()) {
            ImageBean info = new ImageBean();
            info.fileName = cursor.getString(0);
            info.filePath = cursor.getString(1);
            info.fileSize = cursor.getLong(2);
            info.degree = cursor.getInt(3);
            imageList.add(info);
        }
        cursor.close();

        return imageList;
    }

    /**
     * Removes the media store row whose DATA column equals the file's absolute path. The path is
     * bound through the ? placeholder, so quotes in it need no escaping. If no row matches,
     * nothing is deleted.
     */
    public static void deleteImage(Context context, File file) {
        //1.准备好删除的where条件
        String whereClause = MediaStore.Images.Media.DATA + "=?";
        //2.为每个条件的占位符赋值
        String[] whereArgs = new String[] { file.getAbsolutePath() };
        //3.执行删除
        context.getContentResolver().delete(imageUri, whereClause, whereArgs);
    }

    /**
     * 保存图片
     * @param context
     * @param source 图片文件路径
     * @param title 图片标题
     * @param description 图片描述
     * @return 保存后的Uri
     */
    public static String insertImage(Context context, String source, String title, String description) {
        String saveUri = null;
        try {
            // Adds the image at source to the media store and returns its content URI as a string.
            // When the file cannot be opened, the exception is logged and null is returned.
            saveUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), source, title, description);
        } catch (FileNotFoundException e) {
            LogUtils.e(e);
        }
        return saveUri;
    }
    /**
     * 保存图片
     * @param context
     * @param source 图片文件路径
     * @param title 图片标题
     * @param description 图片描述
     * @param autoScan 是否自动扫描文件
     * @return 保存后的Uri
     */
    public static String insertImage(Context context, String source, String title, String description, boolean autoScan) {
        // Scanning happens only after a successful insert, since a null result has no URI to
        // resolve. The content URI is turned into a file path with PathUtils before it is handed
        // to scanMedia.
        String saveUri = insertImage(context, source, title, description);
        if (saveUri != null && autoScan) {
            Uri uri = Uri.parse(saveUri);
            String savedPath = PathUtils.getFilePath(context, uri);
            scanMedia(context, savedPath);
        }

        return saveUri;
    }

    /**
     * 获取音频集合
     * @param context
     * @return List<AudioBean>
     */
    public static List<AudioBean> queryAudioList(Context context) {
        List<AudioBean> audioList = new ArrayList<>();

        //查询字段
        String[] projection = {
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.SIZE };
        String order = "date_modified desc";
        // Audio rows are ordered with the most recently modified first and read by projection
        // position: name, path, size.
        Cursor cursor = context.getContentResolver().query(audioUri, projection, null, null, order);
        if (cursor == null) {
            return audioList;
        }

        while (cursor.moveToNext()) {
            AudioBean info = new AudioBean();
            info.fileName = cursor.getString(0);
            info.filePath = cursor.getString(1);
            info.fileSize = cursor.getLong(2);
            audioList.add(info);
        }
        cursor.close();

        return audioList;
    }

    /**
     * Matches audio rows by absolute path in the same way as deleteImage.
     */
    public static void deleteAudio(Context context, File file) {
        String whereClause = MediaStore.Audio.Media.DATA + "=?";
        String[] whereArgs = new String[] { file.getAbsolutePath() };
        context.getContentResolver().delete(audioUri, whereClause, whereArgs);
    }

    /**
     * 获取视频集合
     * @param context
     * @return List<VideoBean>
     */
    public static List<VideoBean> queryVideoList(Context context) {
        List<VideoBean> videoList = new ArrayList<>();

        //查询字段
        String[] projection = {
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE };
        String order = "date_modified desc";
        // Mirrors queryAudioList against the video table, with the same ordering and column
        // positions.
        Cursor cursor = context.getContentResolver().query(videoUri, projection, null, null, order);
        if (cursor == null) {
            return videoList;
        }

        while (cursor.moveToNext()) {
            VideoBean info = new VideoBean();
            info.fileName = cursor.getString(0);
            info.filePath = cursor.getString(1);
            info.fileSize = cursor.getLong(2);
            videoList.add(info);
        }
        cursor.close();

        return videoList;
    }

    /**
     * Matches video rows by absolute path in the same way as deleteImage.
     */
    public static void deleteVideo(Context context, File file) {
        String whereClause = MediaStore.Video.Media.DATA + "=?";
        String[] whereArgs = new String[] { file.getAbsolutePath() };
        context.getContentResolver().delete(videoUri, whereClause, whereArgs);
    }
}
