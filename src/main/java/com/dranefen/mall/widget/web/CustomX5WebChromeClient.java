/*
 * Handles file uploads, load progress and page titles for an X5 WebView, on behalf of a
 * BaseActivity that it holds weakly. A file request first stores the page's callback and asks for
 * storage and camera permission. It then builds either a capture intent or a chooser from the
 * accepted types and starts it with requestCode. The host activity must pass its results to
 * handleActivityResult, which answers the stored callback and clears it. A permission denial
 * answers through the same path as a cancel. createCaptureIntents also sets cameraImageUri, which
 * handleActivityResult falls back to when the camera app returns no data.
 */
package com.dranefen.mall.widget.web;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import base.lib.app.AppConfig;
import base.lib.app.ui.WebTitleCallback;

import com.weldera.andfk.app.util.IntentUtils;
import com.weldera.andfk.app.util.PathUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomX5WebChromeClient extends WebChromeClient {

    /**
     * Both are requested before any chooser opens; a denial cancels the upload.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Weak so that this client does not keep a finished activity alive; getActivity returns null
     * once the activity has been collected.
     */
    public WeakReference<BaseActivity> activityRef;
    public ProgressBar progressBar;
    public WebHostCallback hostCallback;
    /**
     * Not assigned in this class, so it stays 0 unless set from outside. Both the launch and
     * handleActivityResult use it, and the two must agree.
     */
    public int requestCode;
    /**
     * Only one request is tracked at a time: a new file request overwrites whichever callback is
     * still pending.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> uploadMessage;
    public Uri cameraImageUri;

    public CustomX5WebChromeClient(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public BaseActivity getActivity() {
        return activityRef.get();
    }

    /**
     * Results that carry another request code are ignored, and the pending callbacks stay open. On
     * RESULT_OK, a data Uri x gives [x]; no data but a prepared photo Uri p gives [p]. A cancel
     * gives an empty array to the newer callback and null to the legacy one.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != this.requestCode) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            Uri result = IntentUtils.getActivityResult(intent);
            // Camera apps that write to EXTRA_OUTPUT usually return no data Uri, so the Uri
            // prepared in createCaptureIntents is used. That Uri is null if no image capture was
            // prepared, and the page then gets no file.
            if (result == null) {
                result = cameraImageUri;
            }

            if (filePathCallback != null) {
                // The array callback gets an empty array rather than null when there is no file,
                // so the page sees an empty selection.
                filePathCallback.onReceiveValue(result == null ? new Uri[] {} : new Uri[]{ result });
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
            }
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[] {});
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
        }

        // Cleared after answering, so each callback is answered at most once and a repeated result
        // for the same code does nothing.
        filePathCallback = null;
        uploadMessage = null;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (hostCallback != null) {
            // Casts hostCallback to WebTitleCallback, so any other implementation of
            // WebHostCallback throws ClassCastException here.
            WebTitleCallback titleCallback = (WebTitleCallback) hostCallback;
            // The page title is only shown when the host has no title of its own
            if (TextUtils.isEmpty(titleCallback.host.title)) {
                titleCallback.host.titleBar.setTitle(title);
            }
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> valueCallback, final FileChooserParams fileChooserParams) {
        // Stored before the permission request so that a denial can still answer it through
        // cancelFileChooser.
        filePathCallback = valueCallback;

        getActivity().applyPermissions(PERMISSIONS, new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = null;
                Intent[] captureIntents = createCaptureIntents(fileChooserParams.getAcceptTypes());
                // createCaptureIntents returns an empty array at worst, never null, so this branch
                // always runs.
                if (captureIntents != null) {
                    // With capture requested and a capture app for the type, it opens directly.
                    // Otherwise a chooser shows capture (if any) as extra entries beside the page's
                    // own picker intent.
                    if (fileChooserParams.isCaptureEnabled() && captureIntents.length > 0) {
                        intent = captureIntents[0];
                    } else {
                        intent = new Intent(Intent.ACTION_CHOOSER);
                        intent.putExtra(Intent.EXTRA_TITLE, getActivity().getString(R.string.title_activity_select_operation));
                        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntents);
                        intent.putExtra(Intent.EXTRA_INTENT, fileChooserParams.createIntent());
                    }
                    if (intent != null) {
                        getActivity().startActivityForResult(intent, requestCode);
                    }
                }
            }

            @Override
            public void onDeniedOnce() {
                cancelFileChooser(CustomX5WebChromeClient.this);
            }
        });

        // Returning true tells the WebView that valueCallback will be answered later, through
        // handleActivityResult.
        return true;
    }

    /**
     * Legacy entry point without an accept type; any file type is offered.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        uploadMessage = valueCallback;

        getActivity().applyPermissions(PERMISSIONS, new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                launchFileChooser(CustomX5WebChromeClient.this, "*/*", null);
            }

            @Override
            public void onDeniedOnce() {
                cancelFileChooser(CustomX5WebChromeClient.this);
            }
        });
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, final String acceptType) {
        uploadMessage = valueCallback;

        getActivity().applyPermissions(PERMISSIONS, new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                launchFileChooser(CustomX5WebChromeClient.this, acceptType, null);
            }

            @Override
            public void onDeniedOnce() {
                cancelFileChooser(CustomX5WebChromeClient.this);
            }
        });
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, final String acceptType, final String capture) {
        uploadMessage = valueCallback;

        getActivity().applyPermissions(PERMISSIONS, new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                launchFileChooser(CustomX5WebChromeClient.this, acceptType, capture);
            }

            @Override
            public void onDeniedOnce() {
                cancelFileChooser(CustomX5WebChromeClient.this);
            }
        });
    }

    /**
     * Goes through handleActivityResult with RESULT_CANCELED, so a denial answers the page exactly
     * as a dismissed chooser does.
     */
    public static void cancelFileChooser(CustomX5WebChromeClient client) {
        client.handleActivityResult(client.requestCode, Activity.RESULT_CANCELED, new Intent());
    }

    public static void launchFileChooser(CustomX5WebChromeClient client, String accept, String capture) {
        String[] acceptTypes = accept.split(",|;");

        Intent intent = null;
        Intent[] captureIntents = client.createCaptureIntents(acceptTypes);
        if (captureIntents != null) {
            if (!TextUtils.isEmpty(capture) && captureIntents.length > 0) {
                intent = captureIntents[0];
            } else {
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                // The picker gets the first accepted type, as the capture does; no accept, any
                // type.
                pickIntent.setType(TextUtils.isEmpty(acceptTypes[0]) ? "*/*" : acceptTypes[0]);
                intent = new Intent(Intent.ACTION_CHOOSER);
                intent.putExtra(Intent.EXTRA_TITLE, client.getActivity().getString(R.string.title_activity_select_operation));
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntents);
                intent.putExtra(Intent.EXTRA_INTENT, pickIntent);
            }
            if (intent != null) {
                client.getActivity().startActivityForResult(intent, client.requestCode);
            }
        }
    }

    public final Intent[] createCaptureIntents(String[] acceptTypes) {
        // The empty default lets "no capture for this type" fall through to a plain chooser.
        Intent[] intents = new Intent[0];
        // Only an image capture prepared for this request may answer it without data
        cameraImageUri = null;

        // Only the first type selects a capture intent, and the match is exact, so "image/png"
        // gets none (an empty list: the picker alone).
        String accept = acceptTypes[0];
        if (TextUtils.equals(accept, "image/*")) {
            // A millisecond timestamp gives each request its own file name, in the form
            // <timestamp>_captured.jpg.
            String imageFileName = (new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())).format(new Date()) + "_captured.jpg";
            File cameraImage = new File(AppConfig.getInstance().storageDir, imageFileName);
            // The Uri comes from the FileProvider authority so that the camera app can write into
            // app storage; the authority must match the provider declared for the app.
            cameraImageUri = PathUtils.getUriFromFileProvider(getActivity(), cameraImage, "com.dranefen.mall.FileProvider");

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The read and write grants apply to Uris carried in ClipData, which is why the same
            // Uri is set both there and in EXTRA_OUTPUT.
            captureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            captureIntent.setClipData(ClipData.newUri(getActivity().getContentResolver(), "com.dranefen.mall.FileProvider", cameraImageUri));

            intents = new Intent[] { captureIntent };
        } else if (TextUtils.equals(accept, "video/*")) {
            // Video and audio capture get no output Uri and leave cameraImageUri null, so their
            // result must come back as intent data.
            Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intents = new Intent[] { captureIntent };
        } else if (TextUtils.equals(accept, "audio/*")) {
            Intent captureIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            intents = new Intent[] { captureIntent };
        }

        return intents;
    }

    /**
     * Declares no methods; onReceivedTitle requires the instance to also be a WebTitleCallback.
     */
    public interface WebHostCallback {

    }
}
