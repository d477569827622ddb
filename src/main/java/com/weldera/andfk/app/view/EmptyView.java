/*
 * A FrameLayout that, when built, inflates the common empty layout and adds it as its only child.
 */
package com.weldera.andfk.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.weldera.andfk.app.R;

/**
 * 空布局
 */

public class EmptyView extends FrameLayout {
    
    public EmptyView(Context context) {
        super(context);
        init();
    }
    
    private void init() {
        addEmptyLayout();
    }
    
    /**
     * 添加空布局
     */
    private void addEmptyLayout() {
        View emptyView = getView(getContext());
        addView(emptyView);
    }
    
    public View getView(Context context) {
        // The frame is passed as parent without attaching, so the layout's root keeps its XML
        // layout params; addEmptyLayout then adds it.
        return LayoutInflater.from(context).inflate(R.layout.fk_common_empty,
            this, false);
    }
    
}
