/*
 * Handles the reply to one image upload from MultipleImageUploadView. It hides the host activity's
 * progress indicator and, on success, adds the returned image URL to the view's adapter; on
 * failure it shows the server message.
 */
package shared.app.core.widget;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.UploadImageRes;
import com.dranefen.mall.widget.MultipleImageUploadView;

/**
 * 多图上传：上传成功后把图片地址加入列表
 */
public class ImageUploadCallback implements HttpListener {
    public MultipleImageUploadView view;

    public ImageUploadCallback(MultipleImageUploadView view) {
        this.view = view;
    }

    @Override
    public void onCompleted(Object response) {
        // The raw listener type is used, so the reply is cast and must be an UploadImageRes.
        UploadImageRes res = (UploadImageRes) response;
        // The activity is held through a reference that can be empty, so the progress step is
        // skipped then, but the result is still applied.
        BaseActivity activity = view.activityRef.get();
        if (activity != null) {
            activity.dismissProgressing();
        }
        if (res.isSuccess()) {
            // Only a successful upload adds an entry, so failed images never reach the list.
            view.adapter.addItem(res.data.url);
        } else {
            App.getApp(view.getContext()).showToast(res.getRetMsg());
        }
    }
}
