/*
 * The same kind of EmptyView, with only an image and a message. The layout comes from getView, the
 * chainable setters update the two children, and the constructor's lookups work only once the base
 * constructor has attached that layout.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.weldera.andfk.app.view.EmptyView;
import com.dranefen.mall.R;

public class CustomEmptyView extends EmptyView {

    public ImageView emptyImage;
    public TextView messageView;

    public CustomEmptyView(Context context) {
        super(context);
        emptyImage = findViewById(R.id.empty_img);
        messageView = findViewById(R.id.empty_msg);
    }

    @Override
    public View getView(Context context) {
        // The view is inflated against this for its layout params, and attachToRoot is false, so
        // it is added elsewhere.
        return LayoutInflater.from(context).inflate(R.layout.common_view_empty, this, false);
    }

    public CustomEmptyView setImage(@DrawableRes int imgId) {
        emptyImage.setImageResource(imgId);
        return this;
    }

    public CustomEmptyView setMessage(@StringRes int textId) {
        messageView.setText(textId);
        return this;
    }

    public CustomEmptyView setMessage(@NonNull String text) {
        messageView.setText(text);
        return this;
    }

}
