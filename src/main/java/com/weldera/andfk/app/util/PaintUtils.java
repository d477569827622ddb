/*
 * Measures text drawn with a Paint from its font metrics.
 */
package com.weldera.andfk.app.util;

import android.graphics.Paint;

public class PaintUtils {
    public static float getFontBaseline(Paint paint, int height){
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline y that centres the ascent-to-descent box in height: height 100, ascent -40 and
        // descent 10 give 50 + 25 - 10 = 65, so the text spans 25 to 75.
        return height / 2f+ getFontHeight(paint) / 2 - fm.descent ;
    }
    public static float getFontHeight(Paint paint)
    {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return  (fm.descent - fm.ascent);
    }


    public static float getFontRectHeight(Paint paint)
    {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return  (fm.bottom - fm.top);
    }
    public static float getTextWidth(Paint paint,String str){
        return paint.measureText(str);
    }
}
