/*
 * Stand-in for the uni-app runtime's io.dcloud.uts.console, which can't be had: console.log
 * writes its arguments, joined by spaces, to the Android log under the tag "console".
 */
package io.dcloud.uts;

import android.util.Log;

public class console {

    public static void log(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg);
        }
        Log.i("console", sb.toString());
    }
}
