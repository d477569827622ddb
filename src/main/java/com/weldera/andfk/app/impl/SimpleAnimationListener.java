/*
 * Shows the animated view as a tween animation starts. When an end visibility was given, it is
 * applied once the animation ends, for example GONE after a fade-out.
 */
package com.weldera.andfk.app.impl;

import android.view.View;
import android.view.animation.Animation;

/**
 * 简介：补间动画监听器
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    /** 动画结束时不修改可见性*/
    public static final int NO_VISIBILITY = -1;

    /** 需要动画的视图*/
    public View view;
    /** 动画结束时的可见性*/
    public int endVisibility;

    /**
     * 创建补间动画监听器
     * @param view 需要动画的视图
     */
    public SimpleAnimationListener(View view) {
        this(view, NO_VISIBILITY);
    }

    /**
     * 创建补间动画监听器
     * @param view 需要动画的视图
     * @param endVisibility 动画结束时的可见性
     */
    public SimpleAnimationListener(View view, int endVisibility) {
        this.view = view;
        this.endVisibility = endVisibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // NO_VISIBILITY is -1, which matches none of View.VISIBLE, INVISIBLE or GONE, so it marks
        // that visibility is left as the animation left it.
        if (endVisibility != NO_VISIBILITY) {
            view.setVisibility(endVisibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
