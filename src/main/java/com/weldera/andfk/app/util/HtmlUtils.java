package com.weldera.andfk.app.util;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

public class HtmlUtils {
    public static Spanned toSpanned(String text) {

        // 0 is HtmlCompat.FROM_HTML_MODE_LEGACY: block elements are separated by blank lines.
        int flags = 0;
        Spanned spanned = HtmlCompat.fromHtml(text, flags);

        return spanned;
    }
}
