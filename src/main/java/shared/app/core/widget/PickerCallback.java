/*
 * Starts uploading each image as soon as the picker returns it, passing the view and Uri to
 * MultipleImageUploadView.uploadImage.
 */
package shared.app.core.widget;

import android.net.Uri;

import shared.app.core.picker.ImagePicker;

import com.dranefen.mall.widget.MultipleImageUploadView;

/**
 * 多图上传：选中的图片立即上传
 */
public class PickerCallback implements ImagePicker.Callback {
    public MultipleImageUploadView view;

    public PickerCallback(MultipleImageUploadView view) {
        this.view = view;
    }

    @Override
    public void onPicked(Uri uri) {
        MultipleImageUploadView.uploadImage(view, uri);
    }
}
