/*
 * A solid drawable in the divider colour that reports a fixed size of 1 by 12 dp, converted to
 * pixels once in the constructor.
 */
package app.mall.ui.page.sale;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import com.dranefen.mall.R;
import com.weldera.andfk.app.util.DisplayUtils;

/**
 * 评价标题之间的竖线
 */
public class CmtDividerDrawable extends ColorDrawable {
    public int width;
    public int height;

    public CmtDividerDrawable(Context context) {
        super(ContextCompat.getColor(context, R.color.divider));
        // A plain ColorDrawable reports no intrinsic size, so these fields give layouts that ask
        // for one a width and height; the int cast drops any fraction.
        width = (int) DisplayUtils.dip2px(context, 1);
        height = (int) DisplayUtils.dip2px(context, 12);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
