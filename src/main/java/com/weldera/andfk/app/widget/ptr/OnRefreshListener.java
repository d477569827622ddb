/*
 * A single-method callback, onRefresh, that takes no arguments and returns nothing.
 */
package com.weldera.andfk.app.widget.ptr;

/**
 * 下拉刷新监听
 */
public interface OnRefreshListener {

    void onRefresh();
}
