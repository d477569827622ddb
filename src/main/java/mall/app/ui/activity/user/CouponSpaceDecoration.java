/*
 * Adds extra top spacing above each selectable coupon that is followed by a non-selectable one, so
 * the two groups look apart. Only lists backed by CouponSelectAdapter are affected.
 */
package mall.app.ui.activity.user;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.andfk.app.util.DisplayUtils;

/**
 * 可用与不可用的优惠券之间多留一段间距：第一张不可选的券上方
 */
public class CouponSpaceDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public CouponSpaceDecoration(Context context) {
        // 24 dp converted to pixels once, at construction, for the current screen density.
        space = (int) DisplayUtils.dip2px(context, 24);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Position 0 has no row above it, and NO_POSITION (-1) is also caught by this test.
        if (pos <= 0 || !(parent.getAdapter() instanceof CouponSelectAdapter)) {
            return;
        }
        CouponSelectAdapter adapter = (CouponSelectAdapter) parent.getAdapter();
        // Example: flags [true, true, false, false] give the gap only at position 2.
        if (!adapter.isSelectable(pos) && adapter.isSelectable(pos - 1)) {
            outRect.top += space;
        }
    }
}
