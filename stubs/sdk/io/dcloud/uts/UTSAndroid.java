/*
 * Stand-in for the uni-app runtime's io.dcloud.uts.UTSAndroid (the host of UTS plug-ins), which
 * can't be had. The host page sets the activity it runs in; plug-ins read it back.
 */
package io.dcloud.uts;

import android.app.Activity;

public class UTSAndroid {

    private static Activity uniActivity;

    /** Called by the host when its page activity is created. */
    public static void setUniActivity(Activity activity) {
        uniActivity = activity;
    }

    public static Activity getUniActivity() {
        return uniActivity;
    }
}
