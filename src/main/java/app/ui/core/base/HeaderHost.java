/*
 * Contract a header uses to find views in its host and report back to it.
 */
package app.ui.core.base;

import android.view.View;

/**
 * 可放标题栏的主控件（如Fragment）
 */
public interface HeaderHost {
    <T extends View> T findViewById(int id);

    void setHasHeader(boolean hasHeader);

    boolean isTranslucentStatusBar();
}
