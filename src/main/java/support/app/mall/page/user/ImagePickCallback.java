/*
 * Receives the image chosen through ImagePicker on the user page and passes its Uri to the static
 * avatar upload; the request code is not used.
 */
package support.app.mall.page.user;

import android.net.Uri;

import com.dranefen.mall.activity.user.UserActivity;

import support.app.mall.image.ImagePicker;

/**
 * 选好的头像图片：上传
 */
public class ImagePickCallback implements ImagePicker.Callback {

    public UserActivity activity;

    public ImagePickCallback(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(int requestCode, Uri uri) {
        UserActivity.uploadAvatar(activity, uri);
    }
}
