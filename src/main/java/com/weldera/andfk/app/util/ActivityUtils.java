/*
 * Small helpers acting on an activity's content frame and its support action bar.
 */
package com.weldera.andfk.app.util;

import android.app.Activity;
import android.os.Build;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityUtils {

    public static void fitNavigationBar(Activity activity) {
        FrameLayout content = getRootView(activity);
        // Left, top and right padding are set to 0, so any earlier padding on the content frame is
        // replaced.
        content.setPadding(0, 0, 0, DisplayUtils.getNavigationBarHeight(activity));
    }

    public static FrameLayout getRootView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static void setActionBarNoShadow(AppCompatActivity activity) {
        // Elevation is changed only on Lollipop and later, and only when a support action bar
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setElevation(0);
        }
    }
}
