/*
 * A ScrollView that passes each scroll-position change on to every registered listener, in the
 * order they were added, after the parent has handled it.
 */
package com.weldera.andfk.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可监听滚动位置的ScrollView
 */
public class CustomScrollView extends ScrollView {

    /**
     * Duplicates are kept, so a listener added twice is notified twice for each change.
     */
    public List<OnOverrideScrollChangedListener> scrollChangedListeners = new ArrayList<>();

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnOverrideScrollChangedListener(OnOverrideScrollChangedListener listener) {
        scrollChangedListeners.add(listener);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent runs first, so its own handling of the new offsets is complete before any
        // listener sees them.
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnOverrideScrollChangedListener listener : scrollChangedListeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnOverrideScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
