/*
 * A base AppCompatActivity that registers itself with the application's activity helper on create
 * and removes itself on destroy, and plays the theme's close animations on finish. It manages
 * three full-screen overlays for loading, load failure and progress. Each overlay is inflated on
 * first show and added over the content with addContentView; later shows only bring it to front
 * and make it visible, keeping a shown flag in step. Subclasses turn on a translucent status bar
 * by overriding isTranslucentStatusBar, which both setContentView and the overlay builders read.
 * onDestroy releases the lazily created handler and any event bus subscriber.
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

import androidx.appcompat.app.AppCompatActivity;

import com.weldera.andfk.app.FKApp;
import com.weldera.andfk.app.R;
import com.weldera.andfk.app.eventbus.EventBusSubscriber;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.impl.WeakHandler;
import com.weldera.andfk.app.util.AndroidBug5497Workaround;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.WindowUtils;

public class FKCompatActivity extends AppCompatActivity implements IActivity {
    
    public FKApp app;
    // 关闭动画
    public int closeEnterAnim, closeExitAnim;
    
    /**
     * When true, each overlay hides its header placeholder as INVISIBLE, which keeps its space.
     */
    public boolean hasHeader;
    public View loadingView, loadFailedView, progressingView;
    /**
     * Each flag is set by its show method and cleared by its dismiss method, but only once the
     * overlay view exists.
     */
    public boolean loadingShown, loadFailedShown, progressingShown;
    
    public WeakHandler<Activity> handler;
    
    // EventBus
    public EventBusSubscriber eventBusSubscriber;
    
    public FKCompatActivity getThis() {
        return this;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载动画
        loadActivityAnimations();
        // The application must be an FKApp, or this cast throws. The activity stays in the helper
        // until onDestroy removes it.
        app = (FKApp) getApplication();
        app.getActivityHelper().add(this);
        
    }
    
    /**
     * 加载动画
     */
    private void loadActivityAnimations() {
        // 获取窗口样式
        TypedArray windowStyle = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
        // Gives 0 when the theme defines no window animation style.
        int windowAnimStyleResId = windowStyle.getResourceId(0, 0);
        windowStyle.recycle();
        // 获取窗口动画属性
        TypedArray windowAnimStyle = getTheme()
                .obtainStyledAttributes(windowAnimStyleResId,
                    new int[] { android.R.attr.activityCloseEnterAnimation,
                            android.R.attr.activityCloseExitAnimation });
        // A missing attribute yields 0, which finish treats as no override.
        closeEnterAnim = windowAnimStyle.getResourceId(0, 0);
        closeExitAnim = windowAnimStyle.getResourceId(1, 0);
        windowAnimStyle.recycle();
        
    }
    
    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must come right after finish. It is applied only when both
        // close animations were found.
        if (closeEnterAnim != 0 && closeExitAnim != 0) {
            overridePendingTransition(closeEnterAnim, closeExitAnim);
        }
    }
    
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
    
    @Override
    public boolean isHasHeader() {
        return hasHeader;
    }
    
    @Override
    public WeakHandler<Activity> getHandler() {
        if (handler == null) {
            // Created on first request and bound to this activity; onDestroy removes its pending
            // messages and clears it.
            handler = new WeakHandler<>(this);
        }
        return handler;
    }
    
    /**
     * 是否开启沉浸式
     *
     * @return
     */
    @Override
    public boolean isTranslucentStatusBar() {
        return false;
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Subclasses that return true get a transparent status bar and AndroidBug5497Workaround
        // applied after the layout is set.
        if (isTranslucentStatusBar()) {
            // 设置原生状态栏
            WindowUtils.translucentStatusBar(getWindow());
            AndroidBug5497Workaround.assistActivity(this);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal from the helper pairs with the add in onCreate.
        app.getActivityHelper().remove(this);
        
        if (handler != null) {
            // Pending messages are removed so none run after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        
        if (eventBusSubscriber != null) {
            eventBusSubscriber.unregister();
            eventBusSubscriber = null;
        }
    }
    
    @Override
    public void onReload() {
        // By default a reload only hides the failure view; the reload button in that view calls
        // this method.
        dismissLoadFailed();
    }
    
    @Override
    public boolean isLoadingShown() {
        return loadingShown;
    }
    
    @Override
    public void showLoading() {
        if (loadingView == null) {
            // The first call inflates and adds the overlay; later calls reuse it.
            loadingView = getLoadingView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            addContentView(loadingView, params);
        }
        // Bringing the overlay to front each time puts it above any overlay shown earlier.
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
    public View getLoadingView() {
        View view = LayoutInflater.from(this).inflate(R.layout.fk_common_loading, null);
        // INVISIBLE hides the placeholder but keeps its space.
        if (isHasHeader()) {
            View headerView = view.findViewById(R.id.fk_invisible_header);
            headerView.setVisibility(View.INVISIBLE);
        }
        // With a translucent status bar the same placeholder grows by the status bar height, for
        // example 48 plus 24 gives 72 pixels. Both branches need the layout to contain
        // fk_invisible_header.
        if (isTranslucentStatusBar()) {
            View invisibleHeader = view.findViewById(R.id.fk_invisible_header);
            ViewGroup.LayoutParams layoutParams = invisibleHeader.getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(this);
        }
        return view;
    }
    
    @Override
    public boolean isLoadFailedShown() {
        return loadFailedShown;
    }
    
    @Override
    public void showLoadFailed() {
        if (loadFailedView == null) {
            loadFailedView = getLoadFailedView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
    public View getLoadFailedView() {
        // Built like the loading view, plus a click listener on the reload button that calls
        // onReload.
        View view = LayoutInflater.from(this).inflate(R.layout.fk_common_load_failed, null);
        if (isHasHeader()) {
            View headerView = view.findViewById(R.id.fk_invisible_header);
            headerView.setVisibility(View.INVISIBLE);
        }
        if (isTranslucentStatusBar()) {
            View invisibleHeader = view.findViewById(R.id.fk_invisible_header);
            ViewGroup.LayoutParams layoutParams = invisibleHeader.getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(this);
        }
        View reloadBtn = view.findViewById(R.id.fk_reload);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReload();
            }
        });
        return view;
    }
    
    @Override
    public boolean isProgressingShown() {
        return progressingShown;
    }
    
    @Override
    public void showProgressing() {
        if (progressingView == null) {
            progressingView = getProgressingView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            addContentView(progressingView, params);
        }
        progressingView.bringToFront();
        progressingView.setVisibility(View.VISIBLE);
        progressingShown = true;
    }
    
    @Override
    public void dismissProgressing() {
        if (progressingView != null) {
            progressingView.setVisibility(View.GONE);
            progressingShown = false;
        }
    }
    
    @Override
    public View getProgressingView() {
        // Built like the loading view, with the same header placeholder handling.
        View view = LayoutInflater.from(this).inflate(R.layout.fk_common_progressing, null);
        if (isHasHeader()) {
            View headerView = view.findViewById(R.id.fk_invisible_header);
            headerView.setVisibility(View.INVISIBLE);
        }
        if (isTranslucentStatusBar()) {
            View invisibleHeader = view.findViewById(R.id.fk_invisible_header);
            ViewGroup.LayoutParams layoutParams = invisibleHeader.getLayoutParams();
            layoutParams.height += DisplayUtils.getStatusBarHeight(this);
        }
        return view;
    }
    
    @Override
    public void registerEventBus(OnEventBusListener eventBusListener) {
        // The subscriber is kept in the field so onDestroy can unregister it.
        eventBusSubscriber = new EventBusSubscriber();
        eventBusSubscriber.setOnEventBusListener(eventBusListener);
        eventBusSubscriber.register();
    }
    
    /**
     * 屏蔽系统更改字体大小的功能
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh default Configuration is applied on every call, which resets the font scale to
        // 1.0, so the system font size setting has no effect. The configuration's other fields are
        // reset to defaults as well.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    
}
