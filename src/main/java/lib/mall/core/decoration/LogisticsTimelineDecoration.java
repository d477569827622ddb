/*
 * Draws a logistics timeline behind RecyclerView items: a vertical line at a fixed offset from the
 * left padding, and a dot on each item centred on its first text line. Segments join across item
 * gaps, but the line starts at the first item's dot and ends at the last item's dot.
 */
package lib.mall.core.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.andfk.app.util.DisplayUtils;
import com.dranefen.mall.R;

/**
 * 物流时间轴：在条目左侧留白处画一条竖线，每条一个圆点（第一条为当前状态，颜色突出），
 * 圆点与条目首行文字居中对齐
 */
public class LogisticsTimelineDecoration extends RecyclerView.ItemDecoration {
    /** 条目间距，竖线跨过间距连到下一条 */
    public int spacing;
    /** 首行文字高度，圆点中心在其一半处 */
    public float textHeight;

    public Paint linePaint, dotPaint, currentPaint;
    public float lineX, radius, currentRadius;

    public LogisticsTimelineDecoration(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(DisplayUtils.dip2px(context, 1));
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(0xFFCCCCCC);
        currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPaint.setColor(ContextCompat.getColor(context, R.color.app_primary));
        lineX = DisplayUtils.dip2px(context, 27);
        radius = DisplayUtils.dip2px(context, 4);
        currentRadius = DisplayUtils.dip2px(context, 6);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        int last = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - 1;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children without an adapter position, such as views being removed, are skipped.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // spacing and textHeight default to 0 and are set by the owner; with a child top of
            // 100 and textHeight 40 the dot centres at 120.
            float cy = child.getTop() + textHeight / 2;
            float x = parent.getPaddingLeft() + lineX;
            // Items after the first reach up across the gap: top 100 with spacing 20 starts the
            // segment at 80, where the previous item ends.
            float top = position == 0 ? cy : child.getTop() - spacing;
            float bottom = position == last ? cy : child.getBottom();
            // The line is drawn before the dot so the dot covers it.
            c.drawLine(x, top, x, bottom, linePaint);
            if (position == 0) {
                c.drawCircle(x, cy, currentRadius, currentPaint);
            } else {
                c.drawCircle(x, cy, radius, dotPaint);
            }
        }
    }
}
