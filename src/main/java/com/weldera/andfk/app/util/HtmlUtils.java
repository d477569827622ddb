package com.weldera.andfk.app.util;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

public class HtmlUtils {
    public static Spanned toSpanned(String text) {

        // FROM_HTML_MODE_LEGACY: block elements are separated by blank lines.
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
