/*
 * Shows image entries through an UploadImageAdapter in a flexbox layout and lets the user pick and
 * upload more. A tap on the btn_add item calls openPicker, which builds an ImagePicker once from
 * the activity stored by setActivity and the two request codes. The host must forward activity
 * results to onActivityResult for the picker to see them. uploadImage sends a picked Uri as a file
 * asynchronously, and getUploadedUrls copies the adapter's strings into an array.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import internal.mall.app.decoration.SpaceItemDecoration;
import shared.app.core.picker.ImagePicker;
import shared.app.core.widget.ImageUploadCallback;
import shared.app.core.widget.PickerCallback;
import shared.app.core.widget.UploadImageAdapter;

import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.PathUtils;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.UploadImageReq;
import com.dranefen.mall.impl.CommonFlexboxLayoutManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class MultipleImageUploadView extends CustomRecyclerView {

    /**
     * These ints are passed by value when the picker is first built, so setRequestCode only takes
     * effect if it is called before the first openPicker.
     */
    public int pickRequestCode = 1040;
    public int cropRequestCode = 1041;

    /**
     * Held weakly so the view does not keep the activity alive; openPicker and uploadImage read it
     * without a null check, so setActivity must be called before either of them.
     */
    public WeakReference<BaseActivity> activityRef;
    public ImagePicker picker;
    public UploadImageAdapter adapter;

    /**
     * Creates the image picker on first use and opens it.
     */
    public static void openPicker(MultipleImageUploadView view) {
        if (view.picker == null) {
            view.picker = new ImagePicker(view.activityRef.get(), view.pickRequestCode, view.cropRequestCode);
            view.picker.pickerMode = 2;
            view.picker.callback = new PickerCallback(view);
        }
        view.picker.open();
    }

    /**
     * Uploads the picked image file while showing the progress indicator.
     */
    public static void uploadImage(MultipleImageUploadView view, Uri uri) {
        // The progress indicator is shown before the request is built, and the request's file is
        // the path that PathUtils resolves from the Uri.
        view.activityRef.get().showProgressing();
        UploadImageReq req = new UploadImageReq(view.getContext());
        req.file = new File(PathUtils.getFilePath(view.getContext(), uri));
        HttpUtils.asyncRequest(req, new ImageUploadCallback(view));
    }

    public MultipleImageUploadView(Context context) {
        super(context);
        initView();
    }

    public MultipleImageUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultipleImageUploadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Final, so the constructor calls cannot dispatch to a subclass override; item animations are
     * turned off.
     */
    public final void initView() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setLayoutManager(new CommonFlexboxLayoutManager(getContext()));
        addItemDecoration(new SpaceItemDecoration(getContext(), R.drawable.space_both18));
        setItemAnimator(null);

        adapter = new UploadImageAdapter(getContext());
        adapter.setAdapterItemCallback(new AdapterItemCallback() {
            @Override
            public void onItemEvent(View v, int pos) {
                // Taps on any other child view of an item are ignored.
                if (v.getId() == R.id.btn_add) {
                    MultipleImageUploadView.openPicker(MultipleImageUploadView.this);
                }
            }
        });
        setAdapter(adapter);
    }

    public String[] getUploadedUrls() {
        List<String> dataList = adapter.getDataList();
        // A null data list yields an empty array; three items give a length-3 array filled from
        // getItem(0), getItem(1) and getItem(2).
        int count = dataList == null ? 0 : dataList.size();
        String[] urls = new String[count];
        for (int i = 0; i < count; i++) {
            urls[i] = adapter.getItem(i);
        }
        return urls;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before the first openPicker are dropped, because no picker exists
        // yet to match the request codes.
        if (picker != null) {
            picker.onResult(requestCode, resultCode, data);
        }
    }

    public void setActivity(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setRequestCode(int requestCode, int cropRequestCode) {
        this.pickRequestCode = requestCode;
        this.cropRequestCode = cropRequestCode;
    }

}
