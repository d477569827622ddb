/*
 * Pull-to-refresh frame that registers itself as its own PtrHandler. It allows a pull only when
 * refreshView, or the content view if refreshView is not set, cannot scroll further up. When a
 * refresh starts it tells an OnRefreshListener, and completeRefresh ends the refresh.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.weldera.andfk.app.widget.ptr.OnRefreshListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新控件：refreshView滚动到顶部时才可下拉刷新
 */
public class PtrLayout extends PtrClassicFrameLayout implements PtrHandler {

    public View refreshView;
    public OnRefreshListener onRefreshListener;

    public PtrLayout(Context context) {
        super(context);
        // Every constructor sets the handler, so the checks below apply however the view is
        // created.
        setPtrHandler(this);
    }

    public PtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPtrHandler(this);
    }

    public PtrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPtrHandler(this);
    }

    public void setRefreshView(View refreshView) {
        this.refreshView = refreshView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * 刷新完成
     */
    public void completeRefresh() {
        refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // PtrDefaultHandler decides whether the chosen view has reached its top; refreshView lets
        // a nested scrolling child make that decision.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                refreshView != null ? refreshView : content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Without a listener the refresh starts but nothing is notified.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }
}
