/*
 * A full-width popup shown at the bottom of an activity's decor view; its content slides in and
 * out, and it dismisses when the dimmed area around the content is tapped. setContentView wraps
 * the caller's view in a RelativeLayout container pinned to the bottom, and the container's touch
 * listener turns a release outside the content into dismiss. dismiss plays the exit animation, and
 * the animation listener then calls the real PopupWindow dismiss, with the animating flag
 * preventing a second run meanwhile. setContentView must be called before show, because show
 * animates contentView.
 */
package com.weldera.andfk.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.weldera.andfk.app.R;

/**
 * 底部PopupWindow
 */

public class BottomPopupWindow extends PopupWindow implements View.OnTouchListener {
    
    public RelativeLayout container;
    public View contentView;
    public Animation showAnimation;
    public Animation dismissAnimation;
    /**
     * True from the start of the exit animation until the posted real dismiss has run.
     */
    public boolean animating;
    
    public BottomPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The dim color drawable becomes the popup background and fills the area around the
        // content.
        setBackgroundColor(ContextCompat.getColor(context, R.color.fk_window_dim_bg));
        setContentAnimations(context, R.anim.fk_window_slide_in_from_bottom,
                R.anim.fk_window_slide_out_to_bottom);
        // ADJUST_RESIZE lets the popup shrink when the soft keyboard opens, so bottom-aligned
        // content stays above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    @Override
    public void setContentView(View contentView) {
        this.contentView = contentView;
        this.contentView.setClickable(true);// 不响应外部
        container = new RelativeLayout(contentView.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Content is aligned to the container's bottom. Because it is clickable it consumes its
        // own touches, so only touches on the empty container area reach onTouch.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(this.contentView, params);
        container.setOnTouchListener(this);
        super.setContentView(container);
    }
    
    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }
    
    public void setContentAnimations(Context context, int showAnimId, int hideAnimId) {
        showAnimation = AnimationUtils.loadAnimation(context, showAnimId);
        dismissAnimation = AnimationUtils.loadAnimation(context, hideAnimId);
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // The real dismiss is posted to run after the animation callback returns rather
                // than inside it. animating is reset only once the window is gone.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        BottomPopupWindow.super.dismiss();
                        animating = false;
                    }
                });
                
            }
        });
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the container itself are handled. All of them are consumed, and dismiss
        // happens on release, so the popup closes on finger up rather than finger down.
        if (v == container) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return false;
    }
    
    /**
     * 设置全屏
     * 
     * @param view
     */
    private void setFullScreen(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
            // Replaces the view's system UI visibility with the layout-full-screen flag so the
            // popup can extend behind the status bar. Below API 19 it does nothing.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    
    public void show(Activity activity) {
        show(activity, false);
    }
    
    public void show(Activity activity, boolean fullScreen) {
        if (showAnimation != null) {
            // The show animation is started on contentView before the window is shown, so it plays
            // when the popup first draws.
            contentView.startAnimation(showAnimation);
        }
        if (fullScreen) {
            setFullScreen(getContentView());
        }
        super.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    @Override
    public void dismiss() {
        if (dismissAnimation != null) {
            // While the exit animation runs, further calls are ignored, and the window closes
            // through the listener. The direct dismiss runs only if dismissAnimation has been set
            // to null.
            if (!animating) {
                contentView.startAnimation(dismissAnimation);
            }
        } else {
            super.dismiss();
        }
    }
    
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int resId) {
        // Searches only the caller's content view, not the wrapping container.
        return contentView.findViewById(resId);
    }
    
}
