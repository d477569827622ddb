/*
 * Base Activity that registers itself with the application's activity helper in onCreate and
 * removes itself in onDestroy. It lazily creates a WeakHandler, an EventBus subscriber and a
 * PermissionHelper, and onDestroy tears down the first two. Three overlays (progressing, loading
 * and load failed) are each inflated on first show, placed over the content with addContentView,
 * and afterwards only switched between VISIBLE and GONE, with a boolean flag tracking each one.
 * The overlay factories adjust a header placeholder according to isHasHeader() and
 * isTranslucentStatusBar(), and subclasses can override both. Close animations are read from the
 * theme in onCreate and applied in finish.
 */
package com.weldera.andfk.app.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weldera.andfk.app.FKApp;
import com.weldera.andfk.app.R;
import com.weldera.andfk.app.eventbus.EventBusSubscriber;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.helper.PermissionHelper;
import com.weldera.andfk.app.impl.WeakHandler;
import com.weldera.andfk.app.util.AndroidBug5497Workaround;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.WindowUtils;

/**
 * BaseActivity, 提供进度/加载中/加载失败视图, 权限申请与EventBus注册
 */
public class FKActivity extends Activity implements IActivity {

    /**
     * Assigned by casting getApplication(), so the application class must be FKApp or onCreate
     * throws ClassCastException.
     */
    public FKApp app;
    public WeakHandler<Activity> handler;
    /**
     * Each registerEventBus call creates and registers a new subscriber and overwrites this
     * reference; onDestroy unregisters only the one held here.
     */
    public EventBusSubscriber eventBusSubscriber;

    /**
     * Set by the show methods and cleared by the dismiss methods. Each flag stays false while its
     * overlay view has never been created.
     */
    public boolean progressingShown;
    public boolean loadingShown;
    public boolean loadFailedShown;
    public boolean hasHeader;

    /**
     * Null until the matching show method first runs. The show methods call the factory only while
     * the view is null, so each overlay is built once per activity.
     */
    public View progressingView;
    public View loadingView;
    public View loadFailedView;

    public PermissionHelper permissionHelper;

    /**
     * 0 when the theme does not define the animation. finish skips overridePendingTransition
     * unless both values are non-zero.
     */
    public int enterAnimRes;
    public int exitAnimRes;

    public FKActivity getThis(){
        return this;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so the animation values are ready before any later
        // finish() call.
        loadAnimationRes();
        app = (FKApp) getApplication();
        app.getActivityHelper().add(this);
    }


    /**
     * 获取主题中配置的属性:android.R.attr.windowAnimationStyle
     * 再获取属性的属性:android.R.attr.activityCloseEnterAnimation
     * 和:android.R.attr.activityCloseExitAnimation
     */
    private void loadAnimationRes() {
        // First read: the style resource referenced by the theme's windowAnimationStyle,
        // defaulting to 0.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        // Each TypedArray is recycled before the next one is obtained.
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        // Indexes 0 and 1 follow the order of the attribute array passed above.
        enterAnimRes = typedArray.getResourceId(0, 0);
        exitAnimRes = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        app.getActivityHelper().remove(this);
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing queued runs
            // after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (eventBusSubscriber != null) {
            eventBusSubscriber.unregister();
            eventBusSubscriber = null;
        }
    }

    @Override
    public void registerEventBus(OnEventBusListener onEventBusListener) {
        eventBusSubscriber = new EventBusSubscriber();
        eventBusSubscriber.setOnEventBusListener(onEventBusListener);
        eventBusSubscriber.register();
    }
    @Override
    public    WeakHandler<Activity> getHandler() {
        // Created on first request and reused until onDestroy clears it; a call after onDestroy
        // creates a new one.
        if (handler == null) {
            handler = new WeakHandler<Activity>(this);
        }
        return handler;
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The translucent status bar and the resize helper apply only after the layout is set, and
        // only through this int overload; the other setContentView overloads are not overridden.
        super.setContentView(layoutResID);
        if (isTranslucentStatusBar()) {
            WindowUtils.translucentStatusBar(getWindow()); // 透明状态栏
            AndroidBug5497Workaround.assistActivity(this);
        }
    }


    @Override
    public void showProgressing() {
        // The first call builds the overlay and adds it over the content; later calls reuse the
        // attached view.
        if (progressingView == null) {
            progressingView = getProgressingView();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addContentView(progressingView, layoutParams);
        }
        // Raising it on every show makes the most recently shown overlay draw above the others.
        progressingView.bringToFront();
        progressingView.setVisibility(View.VISIBLE);
        progressingShown = true;
    }

    @Override
    public void dismissProgressing() {
        // Does nothing if the overlay was never shown. Otherwise the view stays attached and only
        // goes GONE.
        if (progressingView != null) {
            progressingView.setVisibility(View.GONE);
            progressingShown = false;
        }
    }

    @Override
    public boolean isProgressingShown() {
        return progressingShown;
    }

    @Override
    public void showLoading() {
        // Same create-once, raise, then show sequence as showProgressing.
        if (loadingView == null) {
            loadingView = getLoadingView();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addContentView(loadingView, layoutParams);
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
    public boolean isLoadingShown() {
        return loadingShown;
    }

    @Override
    public void showLoadFailed() {
        // Same create-once, raise, then show sequence as showProgressing; the reload button inside
        // is wired up once, at creation.
        if (loadFailedView == null) {
            loadFailedView = getLoadFailedView();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addContentView(loadFailedView, layoutParams);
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
    public boolean isLoadFailedShown() {
        return loadFailedShown;
    }

    @Override
    public View getProgressingView() {
        // Inflated with a null parent; the show method supplies MATCH_PARENT params when it adds
        // the view.
        View view = LayoutInflater.from(this).inflate(R.layout.fk_common_progressing, null);
        // INVISIBLE keeps the placeholder's space, so the overlay content starts below a header of
        // that height.
        if (isHasHeader()) {
            view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
        }
        if (isTranslucentStatusBar()) {
            View invisibleHeader = view.findViewById(R.id.fk_invisible_header);
            ViewGroup.LayoutParams layoutParams = invisibleHeader.getLayoutParams();
            // Grows the placeholder in place before the view is attached, for example a 48 px
            // header plus a 24 px status bar gives 72 px. This applies whether or not hasHeader is
            // set.
            layoutParams.height += DisplayUtils.getStatusBarHeight(this);
        }
        return view;
    }

    @Override
    public View getLoadingView() {
        View view = LayoutInflater.from(this).inflate(R.layout.fk_common_loading, null);
        if (isHasHeader()) {
            view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
        }
        if (isTranslucentStatusBar()) {
            View invisibleHeader = view.findViewById(R.id.fk_invisible_header);
            ViewGroup.LayoutParams layoutParams = invisibleHeader.getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(this);
        }
        return view;
    }

        @Override
        public View getLoadFailedView() {
            View view = LayoutInflater.from(this).inflate(R.layout.fk_common_load_failed, null);

            if (isHasHeader()) {
                view.findViewById(R.id.fk_invisible_header).setVisibility(View.INVISIBLE);
            }
            if (isTranslucentStatusBar()) {
                View invisibleHeader = view.findViewById(R.id.fk_invisible_header);
                ViewGroup.LayoutParams layoutParams = invisibleHeader.getLayoutParams();
                layoutParams.height += DisplayUtils.getStatusBarHeight(this);
            }
            // The reload button calls onReload. In this class onReload only dismisses the failure
            // overlay.
            view.findViewById(R.id.fk_reload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReload();
                }
            });
            return view;
        }

    @Override
    public void onReload() {
        dismissLoadFailed();
    }

    @Override
    public Resources getResources(){
        // Each call applies a default Configuration to the shared Resources before returning it.
        // Only defined fields are merged, which sets fontScale to 1, so sp sizes ignore the system
        // font scale.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    @Override
    public void finish(){
        // The transition override is placed right after finish() so it applies to this closing
        // transition.
        super.finish();
        if(enterAnimRes!=0 && exitAnimRes!=0){
            overridePendingTransition(enterAnimRes, exitAnimRes);
        }
    }

    /**
     * One helper is reused; each call replaces its permission list and listener and then requests
     * again.
     */
    public void applyPermissions(String[] permissions, PermissionHelper.OnRequestPermissionsListener listener) {
        if(permissionHelper == null){
            permissionHelper = new PermissionHelper(this);
        }
        permissionHelper.setPermissions(permissions);
        permissionHelper.setOnRequestPermissionsListener(listener);
        permissionHelper.requestPermissions();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded only after applyPermissions has created the helper.
        if(permissionHelper != null){
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * The overlay factories read this only when an overlay is first built, so setHasHeader must
     * run before the first show call.
     */
    @Override
    public boolean isHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
