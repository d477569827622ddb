/*
 * Whole-string validation: matches() succeeds only when the entire input fits. The check uses
 * Android's email or web-URL patterns, or a caller's regex compiled on each call.
 */
package com.weldera.andfk.app.util;

import android.util.Patterns;

import java.util.regex.Pattern;

public class CheckUtils {

    public static boolean isEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isMatch(String content, String regex) {
        return Pattern.compile(regex).matcher(content).matches();
    }

    public static boolean isUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
