/*
 * Base fragment that wraps the subclass's content in a FrameLayout and stacks three overlays over
 * it: a progressing view, a loading view and a load-failed view with a reload button. onCreateView
 * builds the frame around the result of onCreateChildView and forgets any overlays from an earlier
 * view. Each show method inflates its overlay on first use, adds it to the frame and brings it to
 * the top; each dismiss method hides it and clears its shown flag. The fragment also owns an
 * optional handler and event bus subscriber, both released in onDestroy, and asks its host
 * activity whether the status bar is translucent.
 */
package com.weldera.andfk.app.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weldera.andfk.app.R;
import com.weldera.andfk.app.eventbus.EventBusSubscriber;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.impl.WeakHandler;
import com.weldera.andfk.app.util.DisplayUtils;

/**
 * Fragment基类
 */

public abstract class FKFragment extends LazyFragment implements IFragment {

    /**
     * Root view returned from onCreateView; overlays are added to it as siblings above
     * contentView.
     */
    public FrameLayout frameView;
    /**
     * Layout returned by onCreateChildView; findViewById searches only this view, not the
     * overlays.
     */
    public View contentView;
    /**
     * Each overlay is null until its first show call and is reset to null whenever onCreateView
     * builds a new frame; the flag beside it records whether it was last shown or dismissed.
     */
    public View progressingView;
    public boolean progressingShown;
    public View loadingView;
    public boolean loadingShown;
    public View loadFailedView;
    public boolean loadFailedShown;

    /**
     * Set by registerEventBus and unregistered in onDestroy.
     */
    public EventBusSubscriber eventBusSubscriber;
    public WeakHandler<Fragment> handler;

    /**
     * When true, each overlay built afterwards sets its header placeholder to INVISIBLE; overlays
     * that already exist are not changed because the show methods cache them.
     */
    public boolean hasHeader;

    /**
     * 销毁时清除Handler中的消息并注销EventBus
     */
    public void onDestroy() {
        super.onDestroy();
        // Pending work is cleared and the field set to null, so a getHandler call after
        // destruction creates a fresh handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (eventBusSubscriber != null) {
            eventBusSubscriber.unregister();
            eventBusSubscriber = null;
        }
    }

    /**
     * Called by the reload button of the load-failed overlay; the base version only hides that
     * overlay.
     */
    @Override
    public void onReload() {
        dismissLoadFailed();
    }

    /**
     * Stores a new subscriber for the listener in the field and registers it at once; onDestroy
     * unregisters the subscriber the field holds at that time.
     */
    @Override
    public void registerEventBus(OnEventBusListener listener) {
        eventBusSubscriber = new EventBusSubscriber();
        eventBusSubscriber.setOnEventBusListener(listener);
        eventBusSubscriber.register();
    }

    @Override
    public void showProgressing() {
        // The overlay is built, sized to fill the frame and added only once; later calls reuse the
        // same view.
        if (progressingView == null) {
            progressingView = getProgressingView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            frameView.addView(progressingView, params);
        }
        // bringToFront makes the overlay the frame's last child, so the overlay shown most
        // recently draws above the content and the other overlays.
        progressingView.bringToFront();
        progressingView.setVisibility(View.VISIBLE);
        progressingShown = true;
    }

    @Override
    public void dismissProgressing() {
        // Dismissing before the first show does nothing; after that the view stays attached to the
        // frame and is only set to GONE.
        if (progressingView != null) {
            progressingView.setVisibility(View.GONE);
            progressingShown = false;
        }
    }

    @Override
    public void showLoading() {
        if (loadingView == null) {
            loadingView = getLoadingView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            frameView.addView(loadingView, params);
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
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            frameView.addView(loadFailedView, params);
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

    /**
     * Inflated with no parent, so the layout's root parameters are dropped and the show method
     * supplies full-size parameters instead.
     */
    @Override
    public View getProgressingView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fk_common_progressing, null);
        // INVISIBLE keeps the placeholder's space without drawing it.
        if (isHasHeader()) {
            view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
        }
        // Adds the status bar height to the placeholder's pixel height. For example, a 48 px
        // placeholder with a 24 px status bar becomes 72 px.
        if (isTranslucentStatusBar()) {
            ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.fk_invisible_header).getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(getContext());
        }
        return view;
    }

    @Override
    public boolean isProgressingShown() {
        return progressingShown;
    }

    @Override
    public View getLoadingView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fk_common_loading, null);
        if (isHasHeader()) {
            view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
        }
        if (isTranslucentStatusBar()) {
            ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.fk_invisible_header).getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(getContext());
        }
        return view;
    }

    @Override
    public boolean isLoadingShown() {
        return loadingShown;
    }

    @Override
    public View getLoadFailedView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fk_common_load_failed, null);
        if (isHasHeader()) {
            view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
        }
        if (isTranslucentStatusBar()) {
            ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.fk_invisible_header).getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(getContext());
        }
        // The button calls this fragment's onReload, so a subclass override takes effect.
        view.findViewById(R.id.fk_reload).setOnClickListener(new View.OnClickListener() {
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The child view is created before the frame and becomes its first child, so it sits
        // beneath any overlay added later.
        contentView = this.onCreateChildView(inflater, savedInstanceState);
        frameView = new FrameLayout(getContext());
        frameView.addView(contentView, params);
        // A recreated view gets a new frame, so overlays attached to the old frame are dropped and
        // rebuilt on the next show.
        progressingView = null;
        loadingView = null;
        loadFailedView = null;
        setViewBackground(frameView);
        return frameView;
    }

    /**
     * Subclasses return their content layout here; the inflater and saved state come straight from
     * onCreateView.
     */
    public abstract View onCreateChildView(LayoutInflater inflater, Bundle savedInstanceState);

    /**
     * Searches only contentView, so it needs onCreateView to have run first.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    @Override
    public boolean isHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public FrameLayout getFrameView() {
        return frameView;
    }

    /**
     * Applied to the wrapper frame in onCreateView; a subclass can override it to change the
     * background.
     */
    public void setViewBackground(View view) {
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fk_activity_bg));
    }

    /**
     * Delegates to the host activity when it implements ILoading. With no host, or with a host of
     * another type, the answer is false.
     */
    public boolean isTranslucentStatusBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ILoading) {
            return ((ILoading) activity).isTranslucentStatusBar();
        }
        return false;
    }

    @Override
    public WeakHandler<Fragment> getHandler() {
        // Created on first request with this fragment and kept until onDestroy clears it.
        if (handler == null) {
            handler = new WeakHandler<Fragment>(this);
        }
        return handler;
    }
}
