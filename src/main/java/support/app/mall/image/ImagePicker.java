/*
 * Runs a pick flow through activity results. open launches the system content chooser, and the
 * owner must forward its onActivityResult calls to handleResult. With mode 1, the picked image
 * goes on to the crop action, which writes a square JPEG into a new cache file; otherwise the
 * picked Uri goes straight to callback. The caller sets mode, requestCode and callback before
 * open. cropUri carries the output file from crop to the crop result.
 */
package support.app.mall.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.weldera.andfk.app.util.PathUtils;

import java.io.File;

/**
 * 图片选择：打开系统图片选择器，mode为1时再用系统裁剪得到正方形图片（头像）。
 * 裁剪结果写在缓存目录的文件中，以FileProvider的Uri交给callback
 */
public class ImagePicker {

    public interface Callback {
        void onImagePicked(int requestCode, Uri uri);
    }

    public Activity activity;
    public int pickRequestCode;
    public int cropRequestCode;
    /**
     * 1: 选择后裁剪
     */
    public int mode;
    /**
     * 随图片交给callback
     */
    public int requestCode;
    public Callback callback;
    public Uri cropUri;

    public ImagePicker(Activity activity, int pickRequestCode, int cropRequestCode) {
        this.activity = activity;
        this.pickRequestCode = pickRequestCode;
        this.cropRequestCode = cropRequestCode;
    }

    public void open() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, pickRequestCode);
    }

    /**
     * Cancelled or failed results stop here, so the callback fires only for OK results that match
     * one of the two request codes.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A pick result needs a data Uri. A crop result relies on cropUri instead, because
        // return-data is false and the image sits in the output file.
        if (requestCode == pickRequestCode && data != null && data.getData() != null) {
            if (mode == 1) {
                crop(data.getData());
            } else {
                callback.onImagePicked(this.requestCode, data.getData());
            }
        } else if (requestCode == cropRequestCode && cropUri != null) {
            callback.onImagePicked(this.requestCode, cropUri);
        }
    }

    public void crop(Uri uri) {
        // The timestamped name gives each crop its own file, so an earlier result is not
        // overwritten.
        File file = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        cropUri = PathUtils.getUriFromFileProvider(activity, file, "com.dranefen.mall.FileProvider");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with 400 by 400 output yields the square avatar image.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cropUri);
        // These grants let the crop activity read the source Uri and write to the FileProvider
        // output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, cropRequestCode);
    }
}
