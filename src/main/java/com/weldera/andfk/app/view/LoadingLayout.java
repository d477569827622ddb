/*
 * FrameLayout that can be placed in any layout and stacks the same three overlays (progressing,
 * loading and load-failed) over its own children. Each show method inflates its overlay on the
 * first call, adds it as a full-size child, brings it to the front and marks it shown. Each
 * dismiss method hides its overlay with GONE and clears the flag. Tapping reload on the
 * load-failed overlay hides it and then notifies an optional OnReloadListener, which is how
 * outside code learns that a reload was requested.
 */
package com.weldera.andfk.app.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.weldera.andfk.app.R;
import com.weldera.andfk.app.util.DisplayUtils;

/**
 * Loading布局
 */

public class LoadingLayout extends FrameLayout implements ILoading {

    /**
     * Each overlay stays null until its first show and then remains a child of this layout; the
     * flag beside it records the last show or dismiss.
     */
    public View progressingView;
    public boolean progressingShown;
    public View loadingView;
    public boolean loadingShown;
    public View loadFailedView;
    public boolean loadFailedShown;

    /**
     * Optional; onReload skips it when null.
     */
    public OnReloadListener reloadListener;

    /**
     * Read when an overlay is built, so it affects only overlays not yet created.
     */
    public boolean hasHeader;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onReload() {
        // The overlay is hidden before the listener runs, so a listener that calls showLoadFailed
        // again leaves it visible.
        dismissLoadFailed();
        if (this.reloadListener != null) {
            this.reloadListener.onReload();
        }
    }

    @Override
    public void showProgressing() {
        // Built and added only on the first call; later calls reuse the same child.
        if (progressingView == null) {
            progressingView = getProgressingView();
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            addView(progressingView, params);
        }
        // bringToFront moves the overlay to the end of the child list, so the overlay shown last
        // draws above the content and the other overlays.
        progressingView.bringToFront();
        progressingView.setVisibility(View.VISIBLE);
        progressingShown = true;
    }

    @Override
    public void dismissProgressing() {
        // Calling this before any show does nothing.
        if (progressingView != null) {
            progressingView.setVisibility(View.GONE);
            progressingShown = false;
        }
    }

    @Override
    public void showLoading() {
        if (loadingView == null) {
            loadingView = getLoadingView();
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            addView(loadingView, params);
        }
        loadingView.bringToFront();
        loadingView.setVisibility(View.VISIBLE);
        loadingShown = true;
    }

    @Override
    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingShown = false;
        }
    }

    @Override
    public void showLoadFailed() {
        if (loadFailedView == null) {
            loadFailedView = getLoadFailedView();
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            addView(loadFailedView, params);
        }
        loadFailedView.bringToFront();
        loadFailedView.setVisibility(View.VISIBLE);
        loadFailedShown = true;
    }

    @Override
    public void dismissLoadFailed() {
        if (loadFailedView != null) {
            loadFailedView.setVisibility(View.GONE);
            loadFailedShown = false;
        }
    }

    @Override
    public View getProgressingView() {
        // Inflated with this layout as parent but not attached, so the layout's attributes are
        // read as FrameLayout parameters. The show method then adds it with its own full-size
        // parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fk_common_progressing, this, false);
        // INVISIBLE keeps the header placeholder's space without drawing it.
        if (isHasHeader()) {
            view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
        }
        // Only a subclass that overrides isTranslucentStatusBar reaches this branch. The
        // placeholder then grows by the bar height; for example, 48 px plus 24 px gives 72 px.
        if (isTranslucentStatusBar()) {
            ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.fk_invisible_header).getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(this.getContext());
        }
        return view;
    }

    @Override
    public boolean isProgressingShown() {
        return progressingShown;
    }

    @Override
    public View getLoadingView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fk_common_loading, this, false);
        if (isHasHeader()) {
            view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
        }
        if (isTranslucentStatusBar()) {
            ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.fk_invisible_header).getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(this.getContext());
        }
        return view;
    }

    @Override
    public boolean isLoadingShown() {
        return loadingShown;
    }

    @Override
    public View getLoadFailedView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fk_common_load_failed, this, false);
        if (isHasHeader()) {
            view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
        }
        if (isTranslucentStatusBar()) {
            ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.fk_invisible_header).getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(this.getContext());
        }
        // The reload button calls this layout's onReload, which hides the overlay and then
        // forwards to the listener.
        view.findViewById(R.id.fk_reload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onReload();
            }
        });
        return view;
    }

    @Override
    public boolean isLoadFailedShown() {
        return loadFailedShown;
    }

    /**
     * Returns false; a subclass can override it to grow the header placeholder by the status bar
     * height.
     */
    public boolean isTranslucentStatusBar() {
        return false;
    }


    public void setOnReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Receives reload requests after the load-failed overlay has already been hidden.
     */
    public interface OnReloadListener {
        void onReload();
    }

    @Override
    public boolean isHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
