package com.weldera.andfk.app.widget.page;

/**
 * 分页监听
 *
 */
public interface OnPageListener {

    /**
     * 跳转到下一页回调
     */
    void onNextPage();
}
