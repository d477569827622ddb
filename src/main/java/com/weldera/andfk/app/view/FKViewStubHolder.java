/*
 * Wraps a ViewStub so that its layout is inflated only when it is first shown. After that the view
 * is switched between VISIBLE and GONE, with optional callbacks on each show and dismiss.
 */
package com.weldera.andfk.app.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

/**
 * Stub相关View辅助类
 */

public class FKViewStubHolder {

    public View view;
    public ViewStub viewStub;

    public OnShowListener showListener;
    public OnDismissListener dismissListener;

    public FKViewStubHolder(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    /**
     * A ViewStub can inflate only once, so show calls this only while view is still null.
     */
    public void inflate() {
        view = viewStub.inflate();
    }

    public void show() {
        if (view == null) {
            inflate();
        }
        view.setVisibility(View.VISIBLE);
        // The show listener fires on every call, even if the view was already visible.
        if (showListener != null) {
            showListener.onShow();
        }
    }

    public void dismiss() {
        // Before the first show there is nothing to hide, and the dismiss listener is not called.
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public <T extends View> T findViewById(int id) {
        // Returns null until the stub has been inflated.
        return view == null ? null : view.findViewById(id);
    }

    /**
     * Works before inflation because it reads the stub's context.
     */
    public Context getContext() {
        return viewStub.getContext();
    }

    public View getView() {
        return view;
    }

    public void setOnShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnShowListener {

        /**
         * 当View显示时被回调
         */
        void onShow();
    }

    public interface OnDismissListener {

        /**
         * 当View隐藏时被回调
         */
        void onDismiss();
    }

}
