/*
 * Registers TableProvider under the contacts, sms and media authorities and checks what
 * ProviderUtils reads through the ordinary ContentResolver. onCreate builds an in-memory SQLite
 * database with every table. table maps a URI path to one of those tables, and query turns a
 * numeric last segment into an _id lookup, so row URIs returned by insert can be read back. The
 * single test fills each table through the resolver, then checks ordering, paging, single-row
 * reads and deletion by file path.
 */
package com.weldera.andfk.app.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProviderUtilsTest {

    /**
     * The device's contacts, SMS and media providers, each a table in SQLite that takes the
     * caller's projection, selection and sort order as the platform's providers do.
     */
    public static class TableProvider extends ContentProvider {
        public SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lasts only as long as the provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table phones (_id integer primary key, display_name text, data1 text)");
            db.execSQL("create table inbox (_id integer primary key, address text, body text, date integer)");
            for (String media : new String[]{"images", "audio", "video"}) {
                db.execSQL("create table " + media + " (_id integer primary key, _display_name text, _data text,"
                        + " _size integer, orientation integer, date_modified integer)");
            }
            return true;
        }

        /**
         * With more than two path segments the second one names the table: external/images/media
         * gives images. Otherwise the last segment is used: for sms/inbox, inbox.
         */
        private static String table(Uri uri) {
            List<String> path = uri.getPathSegments();
            return path.get(path.size() > 2 ? 1 : path.size() - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A numeric last segment, as on the URIs insert returns, replaces any selection with
            // an _id match.
            if (uri.getLastPathSegment().matches("\\d+")) {
                selection = "_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
            }
            // Projection, selection and sort order pass straight to SQLite, so the columns and
            // order ProviderUtils requests are applied exactly as given.
            return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, which is appended to
            // the table URI.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return db.delete(table(uri), selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update(table(uri), values, selection, selectionArgs);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // A provider must be registered for each authority before the resolver can reach these
        // URIs.
        Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(TableProvider.class, "sms");
        Robolectric.setupContentProvider(TableProvider.class, "media");
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    /**
     * _data is "/sdcard/" plus the name, the same path the delete calls later pass as a File.
     */
    private void addMedia(Uri uri, String name, long size, int orientation, long modified) {
        ContentValues v = new ContentValues();
        v.put("_display_name", name);
        v.put("_data", "/sdcard/" + name);
        v.put("_size", size);
        v.put("orientation", orientation);
        v.put("date_modified", modified);
        resolver.insert(uri, v);
    }

    @Test
    public void queriesContactsSmsInboxImagesAudioAndVideo() {
        ContentValues phone = new ContentValues();
        phone.put("display_name", "Li Lei");
        phone.put("data1", "13800000001");
        resolver.insert(ProviderUtils.phoneUri, phone);
        phone.put("display_name", "Han Meimei");
        phone.put("data1", "13800000002");
        Uri second = resolver.insert(ProviderUtils.phoneUri, phone);
        List<ContactBean> contacts = ProviderUtils.queryContactList(context);
        assertEquals(2, contacts.size());
        assertEquals("Li Lei", contacts.get(0).name);
        assertEquals("13800000002", contacts.get(1).phone);
        // Reads the second row back through the _id URI that insert returned.
        assertEquals("Han Meimei", ProviderUtils.getContact(context, second).name);

        // An empty inbox gives null rather than an empty bean.
        assertNull(ProviderUtils.getLastSmsInbox(context));
        // The dates are out of order, so "last" means the highest date, not the last row inserted:
        // 3000, at index 1, wins.
        long[] dates = {1000, 3000, 2000};
        for (int i = 0; i < dates.length; i++) {
            ContentValues sms = new ContentValues();
            sms.put("address", "1069000" + i);
            sms.put("body", "code " + i);
            sms.put("date", dates[i]);
            resolver.insert(Uri.parse("content://sms/inbox"), sms);
        }
        SmsBean last = ProviderUtils.getLastSmsInbox(context);
        assertEquals("10690001", last.address);
        assertEquals("code 1", last.body);

        addMedia(ProviderUtils.imageUri, "old.jpg", 100, 0, 10);
        addMedia(ProviderUtils.imageUri, "new.jpg", 200, 90, 30);
        addMedia(ProviderUtils.imageUri, "mid.jpg", 300, 180, 20);
        // The expected order is newest first by date_modified (30, 20, 10); ordering by size (300,
        // 200, 100) would put mid.jpg first.
        List<ImageBean> images = ProviderUtils.queryImageList(context);
        assertEquals("new.jpg mid.jpg old.jpg", images.get(0).fileName + " " + images.get(1).fileName + " " + images.get(2).fileName);
        assertEquals("/sdcard/new.jpg", images.get(0).filePath);
        assertEquals(200, images.get(0).fileSize);
        assertEquals(90, images.get(0).degree);
        // one page: skip one, take one
        List<ImageBean> page = ProviderUtils.queryImageList(context, 1, 1);
        assertEquals(1, page.size());
        assertEquals("mid.jpg", page.get(0).fileName);
        // The delete matches the _data path written by addMedia, leaving two images.
        ProviderUtils.deleteImage(context, new File("/sdcard/mid.jpg"));
        assertEquals(2, ProviderUtils.queryImageList(context).size());

        addMedia(ProviderUtils.audioUri, "a.mp3", 5, 0, 1);
        addMedia(ProviderUtils.audioUri, "b.mp3", 6, 0, 2);
        List<AudioBean> audio = ProviderUtils.queryAudioList(context);
        // b.mp3 has the later date_modified (2 against 1), so it comes first.
        assertEquals("b.mp3", audio.get(0).fileName);
        assertEquals(2, audio.size());

        addMedia(ProviderUtils.videoUri, "v.mp4", 7, 0, 1);
        List<VideoBean> video = ProviderUtils.queryVideoList(context);
        assertEquals("/sdcard/v.mp4", video.get(0).filePath);
        assertEquals(7, video.get(0).fileSize);
        ProviderUtils.deleteVideo(context, new File("/sdcard/v.mp4"));
        assertEquals(0, ProviderUtils.queryVideoList(context).size());
    }
}
