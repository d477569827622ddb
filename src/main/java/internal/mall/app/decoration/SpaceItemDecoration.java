/*
 * Gives every RecyclerView item the same gap on its right and bottom, sized once from a drawable,
 * while the left and top offsets stay 0.
 */
package internal.mall.app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目间距：每个条目右边和下边留出间距drawable的宽和高
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int horizontalSpace;
    public int verticalSpace;

    /**
     * The sizes are read once from the drawable's intrinsic size, so a 10x6 px drawable gives each
     * item a 10 px right gap and a 6 px bottom gap.
     */
    public SpaceItemDecoration(Context context, @DrawableRes int spaceRes) {
        Drawable space = ContextCompat.getDrawable(context, spaceRes);
        horizontalSpace = space.getIntrinsicWidth();
        verticalSpace = space.getIntrinsicHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, horizontalSpace, verticalSpace);
    }
}
