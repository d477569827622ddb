/*
 * Contract for three overlays (progressing, loading and load-failed), each with show, dismiss, a
 * shown flag and a view factory, plus a reload callback and header and status bar settings.
 */
package com.weldera.andfk.app.view;

import android.view.View;

/**
 * Loading辅助接口
 */

public interface ILoading {
    void showProgressing();

    void dismissProgressing();

    void showLoading();

    void dismissLoading();

    void showLoadFailed();

    void dismissLoadFailed();

    View getProgressingView();

    boolean isProgressingShown();

    View getLoadingView();

    boolean isLoadingShown();

    View getLoadFailedView();

    boolean isLoadFailedShown();

    void onReload();

    boolean isHasHeader();

    boolean isTranslucentStatusBar();
}
