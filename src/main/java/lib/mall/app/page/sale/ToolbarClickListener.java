/*
 * Holds the product activity for handling clicks that the product toolbar view reports through its
 * listener interface.
 */
package lib.mall.app.page.sale;

import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.widget.ToolbarProductView;

/**
 * 商品页标题栏的点击
 */
public class ToolbarClickListener implements ToolbarProductView.ProductViewClickListener {
    public ProductActivity activity;

    public ToolbarClickListener(ProductActivity activity) {
        this.activity = activity;
    }
}
