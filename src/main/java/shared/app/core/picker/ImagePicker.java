/*
 * Lets an Activity pick an image from the gallery. open() starts the pick with pickRequestCode.
 * The host Activity must forward its onActivityResult values to onResult, which hands a picked Uri
 * to callback.
 */
package shared.app.core.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 从相册选图：open() 打开相册，选图结果经 onResult() 交给 callback
 */
public class ImagePicker {
    public interface Callback {
        void onPicked(Uri uri);
    }

    public Activity activity;
    public int pickRequestCode;
    public int cropRequestCode;
    /** 2: 选图后直接使用原图 */
    public int pickerMode;
    public Callback callback;

    public ImagePicker(Activity activity, int pickRequestCode, int cropRequestCode) {
        this.activity = activity;
        this.pickRequestCode = pickRequestCode;
        this.cropRequestCode = cropRequestCode;
    }

    public void open() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The result comes back through the Activity's own onActivityResult, not to this object.
        activity.startActivityForResult(intent, pickRequestCode);
    }

    /**
     * 只处理自己的请求码
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancel, a missing Uri or no callback are all ignored quietly.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null && callback != null) {
            callback.onPicked(data.getData());
        }
    }
}
