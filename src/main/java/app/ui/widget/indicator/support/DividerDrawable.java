/*
 * Draws a thin vertical bar that covers the middle half of its bounds. Its width comes from the
 * indicator's context.
 */
package app.ui.widget.indicator.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.weldera.andfk.app.util.DisplayUtils;
import com.dranefen.mall.widget.indicator.SubMagicIndicator;

/**
 * 标题之间的竖线，高度为标题的一半
 */
public class DividerDrawable extends Drawable {
    public Paint paint = new Paint();
    public int width;

    public DividerDrawable(SubMagicIndicator indicator) {
        paint.setColor(0x66FFFFFF);
        // One dp in pixels, with a floor of 1: on a screen where 1 dp is 0.75 px the cast gives 0,
        // and the floor keeps the bar visible.
        width = Math.max(1, (int) DisplayUtils.dip2px(indicator.getContext(), 1));
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A quarter is cut from the top and the bottom, which leaves the middle half. For bounds
        // 40 px tall, inset is 10 and the bar runs from 10 to 30.
        int inset = bounds.height() / 4;
        canvas.drawRect(bounds.left, bounds.top + inset, bounds.right, bounds.bottom - inset, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because setAlpha can make the paint partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
