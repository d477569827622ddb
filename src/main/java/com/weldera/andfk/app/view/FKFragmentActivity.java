/*
 * Base activity that offers the same three overlays as the fragment base class, attached directly
 * to the window's content area through addContentView instead of to a wrapper frame. Each overlay
 * is inflated on first show and then reused: it is brought to the top and switched between VISIBLE
 * and GONE, with a matching flag. In onCreate the activity registers itself with the application's
 * activity helper. In onDestroy it removes itself, clears its handler and unregisters its event
 * bus subscriber. Translucent status bar support stays off unless a subclass overrides
 * isTranslucentStatusBar.
 */
package com.weldera.andfk.app.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.weldera.andfk.app.FKApp;
import com.weldera.andfk.app.R;
import com.weldera.andfk.app.eventbus.EventBusSubscriber;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.impl.WeakHandler;
import com.weldera.andfk.app.util.AndroidBug5497Workaround;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.WindowUtils;

/**
 * FragmentActivity基类
 */

public class FKFragmentActivity extends FragmentActivity implements IActivity {

    /**
     * Overlays are null until first shown and are never reset afterwards, so each one is attached
     * to the window once for the activity's life.
     */
    public View progressingView;
    public boolean progressingShown;
    public View loadingView;
    public boolean loadingShown;
    public View loadFailedView;
    public boolean loadFailedShown;

    public EventBusSubscriber eventBusSubscriber;
    public WeakHandler<Activity> handler;

    /**
     * Set in onCreate by casting the Application, which therefore must be an FKApp.
     */
    public FKApp app;
    public boolean hasHeader;

    /**
     * Returns the activity itself, so anonymous inner classes can refer to it without a qualified
     * this.
     */
    public FKFragmentActivity getThis() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the application object is not an FKApp.
        app=(FKApp)getApplication();
        app.getActivityHelper().add(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this int overload applies the translucent setup; the View overloads of
        // setContentView are not overridden.
        super.setContentView(layoutResID);
        // The window changes run after the layout is set, and only when a subclass turns
        // translucency on.
        if (isTranslucentStatusBar()) {
            WindowUtils.translucentStatusBar(getWindow());
            AndroidBug5497Workaround.assistActivity(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        app.getActivityHelper().remove(this);
        // Pending handler work is cleared and the field set to null, so a later getHandler call
        // builds a new handler.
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
     * Reached from the reload button on the load-failed overlay; the base version only hides that
     * overlay.
     */
    @Override
    public void onReload() {
        dismissLoadFailed();
    }

    @Override
    public void registerEventBus(OnEventBusListener listener) {
        eventBusSubscriber = new EventBusSubscriber();
        eventBusSubscriber.setOnEventBusListener(listener);
        eventBusSubscriber.register();
    }

    @Override
    public void showProgressing() {
        // addContentView places the overlay in the window's content area next to the layout from
        // setContentView, and MATCH_PARENT makes it fill that area.
        if (progressingView == null) {
            progressingView = getProgressingView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            addContentView(progressingView, params);
        }
        // bringToFront keeps the overlay shown most recently above the others.
        progressingView.bringToFront();
        progressingView.setVisibility(View.VISIBLE);
        progressingShown = true;
    }

    @Override
    public void dismissProgressing() {
        // Does nothing before the first show; after that the overlay stays attached and is only
        // hidden.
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
            addContentView(loadingView, params);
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
            addContentView(loadFailedView, params);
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
        // Inflated without a parent, so the show method's full-size parameters replace the
        // layout's own root parameters.
        View view = LayoutInflater.from(this).inflate(R.layout.fk_common_progressing, null);
        // For overlays built after setHasHeader(true), the header placeholder becomes INVISIBLE,
        // which keeps its space without drawing it.
        if (isHasHeader()) {
            view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
        }
        // Grows the placeholder by the status bar height. For example, 48 px plus a 24 px status
        // bar gives 72 px.
        if (isTranslucentStatusBar()) {
            ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.fk_invisible_header).getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(this);
        }
        return view;
    }

    @Override
    public boolean isProgressingShown() {
        return progressingShown;
    }

    @Override
    public View getLoadingView() {
        View view = LayoutInflater.from(this).inflate(R.layout.fk_common_loading, null);
        if (isHasHeader()) {
            view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
        }
        if (isTranslucentStatusBar()) {
            ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.fk_invisible_header).getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(this);
        }
        return view;
    }

    @Override
    public boolean isLoadingShown() {
        return loadingShown;
    }

    @Override
    public View getLoadFailedView() {
        View view = LayoutInflater.from(this).inflate(R.layout.fk_common_load_failed, null);
        if (isHasHeader()) {
            view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
        }
        if (isTranslucentStatusBar()) {
            ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.fk_invisible_header).getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(this);
        }
        // Tapping reload calls onReload on this activity, so a subclass override takes effect.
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

    /**
     * Defaults to false. A subclass that returns true gets the translucent window setup in
     * setContentView and taller header placeholders in its overlays. Fragments hosted here read
     * this value too.
     */
    @Override
    public boolean isTranslucentStatusBar() {
        return false;
    }

    /**
     * Every call resets the returned Resources to a default Configuration, so for example the font
     * scale is 1 whatever the system setting is.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration conf = new Configuration();
        conf.setToDefaults();
        res.updateConfiguration(conf, res.getDisplayMetrics());
        return res;
    }

    @Override
    public WeakHandler<Activity> getHandler() {
        // Built on first request with this activity and kept until onDestroy.
        if (handler == null) {
            handler = new WeakHandler<Activity>(this);
        }
        return handler;
    }

    @Override
    public boolean isHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

}
