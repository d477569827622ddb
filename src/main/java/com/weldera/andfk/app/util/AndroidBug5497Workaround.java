/*
 * Resizes an activity's first content child to the visible window height whenever a layout pass
 * changes that height. This keeps content above an on-screen keyboard. A global layout listener
 * records the child's first height, then resizeContent sets the child's layout height to either
 * the visible part or that first height.
 */
package com.weldera.andfk.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    public Activity activity;
    public View contentView;
    /**
     * Height of the child at its first layout pass, used to restore it once the keyboard is gone;
     * 0 means not yet recorded.
     */
    public int fullHeight;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always resizes.
     */
    public int lastDisplayHeight;

    public AndroidBug5497Workaround(Activity activity) {
        this.activity = activity;
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (fullHeight == 0) {
                    fullHeight = contentView.getHeight();
                }
                resizeContent();
            }
        });
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int computeVisibleHeight() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        return frame.bottom - frame.top;
    }

    public static void assistActivity(Activity activity) {
        // The registered listener holds the instance, so the returned reference need not be kept.
        new AndroidBug5497Workaround(activity);
    }

    private void resizeContent() {
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastDisplayHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            // Example: a root of 2000 and a visible height of 1200 give a difference of 800, above
            // 500, so on KitKat and later the height becomes 1200 plus the status bar height.
            int heightDifference = rootViewHeight - visibleHeight;
            // 高度差超过四分之一时视为软键盘弹出
            if (heightDifference > rootViewHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // KITKAT 及以上：加上状态栏高度
                    int statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
                    layoutParams.height = rootViewHeight - heightDifference + statusBarHeight;
                } else {
                    // 低版本不加状态栏高度
                    layoutParams.height = rootViewHeight - heightDifference;
                }
            } else {
                layoutParams.height = fullHeight;
            }
            contentView.requestLayout();
            lastDisplayHeight = visibleHeight;
        }
    }
}
