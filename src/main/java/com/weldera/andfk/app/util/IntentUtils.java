/*
 * Builds ready-to-start Intents for calling, texting, browsing, picking images, contacts or files,
 * installing a package file and opening system settings screens; nothing is started here.
 * getActivityResult reads the data Uri back from a returned result Intent.
 */
package com.weldera.andfk.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;

public class IntentUtils {

    public static Intent createDialIntent(String mobileNo) {

        Uri uri = Uri.parse("tel:" + mobileNo);
        // ACTION_CALL places the call directly without showing the dialer, which needs the
        // CALL_PHONE permission; createOpenDialIntent only prefills the dialer.
        return new Intent(Intent.ACTION_CALL, uri);
    }

    public static Intent createInstallIntent(Context context, File file, String authority){
        Intent intent=new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the Intent be started from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            uri=PathUtils.getUriFromFileProvider(context,file,authority);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            uri=PathUtils.getUriFromFile(file);
        }

        intent.setDataAndType(uri,"application/vnd.android.package-archive");
        return intent;
    }

    public static Intent createOpenAlbumIntent() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }


    public static Intent createOpenAppInfoIntent(String packageName) {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uri.fromParts yields package:<packageName>, the form the app details screen expects.
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        return intent;
    }

    public static Intent createOpenBrowserIntent(String url){
        return createViewIntent(Uri.parse(url));
    }


    public static Intent createOpenCameraIntent(){
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    public static Intent createOpenContactIntent() {

        return new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    }


    public static Intent createOpenDialIntent(String mobileNo) {

        Uri uri;

        if (TextUtils.isEmpty(mobileNo)) {
            uri = Uri.parse("tel:");
        } else {
            uri = Uri.parse("tel:" + mobileNo);
        }

        return new Intent(Intent.ACTION_DIAL, uri);
    }

    public static Intent createOpenFileChooserIntent(String mimeType, String title) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream, and the
        // chooser shows title instead of using a default app.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return Intent.createChooser(intent, title);
    }

    public static Intent createOpenLocationSettingsIntent(){
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    public static Intent createOpenNetworkSettingsIntent() {

        return new Intent(Settings.ACTION_WIFI_SETTINGS);
    }

    public static Intent createOpenNotificationSettingsIntent(Context context) {

        Intent intent = new Intent();

        // Versions are checked newest first. API 21 and up get the app notification screen with
        // package and uid extras, exactly 19 gets the app details screen, and everything else,
        // including 20, falls back to general settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        } else {
            intent.setAction(Settings.ACTION_SETTINGS);
        }

        return intent;
    }

    public static Intent createOpenSettingsIntent() {

        return new Intent(Settings.ACTION_SETTINGS);
    }

    public static Intent createOpenSmsIntent(String mobileNo, String content) {
        Uri uri;

        // An empty number still yields a valid smsto: Uri, which leaves the recipient for the user
        // to enter.
        if (TextUtils.isEmpty(mobileNo)) {
            uri = Uri.parse("smsto:");
        } else {
            uri = Uri.parse("smsto:" + mobileNo);
        }

        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        return intent;
    }


    public static Intent createViewIntent(Uri uri) {

        return new Intent(Intent.ACTION_VIEW, uri);
    }


    public static Uri getActivityResult(Intent intent) {

        // A result Intent can be null, for example when the user cancels; null is returned then,
        // and also when no data Uri is set.
        if (intent == null) {
            return null;
        }

        return intent.getData();
    }
}
