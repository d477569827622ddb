/*
 * An EmptyView variant whose layout holds an image, a message and a button. The base type asks
 * getView for the layout, and each setter returns this so calls can be chained. The constructor
 * finds the children only if the base constructor has already added the view from getView;
 * otherwise the fields stay null and the setters throw.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.weldera.andfk.app.view.EmptyView;
import com.dranefen.mall.R;

public class CustomButtonEmptyView extends EmptyView {

    public ImageView emptyImage;
    public TextView messageView;
    public Button actionButton;

    public CustomButtonEmptyView(Context context) {
        super(context);
        // These lookups run after super(context), so they depend on the layout from getView
        // already being attached.
        emptyImage = findViewById(R.id.empty_img);
        messageView = findViewById(R.id.empty_msg);
        actionButton = findViewById(R.id.empty_btn);
    }

    @Override
    public View getView(Context context) {
        // The view is inflated against this for its layout params but not attached here.
        return LayoutInflater.from(context).inflate(R.layout.common_view_empty_for_button, this, false);
    }

    public CustomButtonEmptyView setImage(@DrawableRes int imgId) {
        emptyImage.setImageResource(imgId);
        return this;
    }

    public CustomButtonEmptyView setMessage(@StringRes int textId) {
        messageView.setText(textId);
        return this;
    }

    public CustomButtonEmptyView setMessage(@NonNull String text) {
        messageView.setText(text);
        return this;
    }

    public CustomButtonEmptyView setButton(@StringRes int textId, View.OnClickListener listener) {
        actionButton.setText(textId);
        // Each call replaces the previous listener.
        actionButton.setOnClickListener(listener);
        return this;
    }

    public CustomButtonEmptyView setButton(String text, View.OnClickListener listener) {
        actionButton.setText(text);
        actionButton.setOnClickListener(listener);
        return this;
    }

}
