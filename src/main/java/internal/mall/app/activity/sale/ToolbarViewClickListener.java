/*
 * Keeps a reference to the points product screen for the title bar's click interface; this class
 * declares no handler methods of its own.
 */
package internal.mall.app.activity.sale;

import com.dranefen.mall.activity.sale.PtsProductActivity;
import com.dranefen.mall.widget.ToolbarPtsProductView;

/**
 * 积分商品页标题栏的点击
 */
public class ToolbarViewClickListener implements ToolbarPtsProductView.PtsProductViewClickListener {
    public PtsProductActivity activity;

    public ToolbarViewClickListener(PtsProductActivity activity) {
        this.activity = activity;
    }
}
