/*
 * Makes the view visible when a property animation starts and applies the chosen end visibility
 * when it ends; the cancel and repeat callbacks do nothing.
 */
package com.weldera.andfk.app.impl;

import android.animation.Animator;
import android.view.View;

/**
 * 简介：属性动画监听
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    /** 动画结束时不修改可见性*/
    public static final int NO_VISIBILITY = -1;

    /** 需要动画的视图*/
    public View view;
    /** 动画结束时的可见性*/
    public int endVisibility;

    /**
     * 创建属性动画监听器
     * @param view 需要动画的视图
     */
    public SimpleAnimatorListener(View view) {
        this(view, NO_VISIBILITY);
    }

    /**
     * 创建属性动画监听器
     * @param view 需要动画的视图
     * @param endVisibility 动画结束时的可见性
     */
    public SimpleAnimatorListener(View view, int endVisibility) {
        this.view = view;
        this.endVisibility = endVisibility;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Animator calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
        // also gets this end visibility; the value -1 leaves visibility unchanged.
        if (endVisibility != NO_VISIBILITY) {
            view.setVisibility(endVisibility);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
