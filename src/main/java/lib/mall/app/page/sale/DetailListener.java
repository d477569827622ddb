/*
 * Routes clicks from views in the product detail list by view id. Product data is read from
 * productRes at click time, and list rows pass extra values through view tags.
 */
package lib.mall.app.page.sale;

import android.view.View;
import android.widget.ToggleButton;

import com.dranefen.mall.R;
import com.dranefen.mall.activity.ImageActivity;
import com.dranefen.mall.activity.sale.CmtListActivity;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.activity.sale.StoreActivity;
import com.dranefen.mall.http.bean.QueryProductRes;

import mall.core.app.http.BaseReq;

/**
 * 商品详情列表里的点击：收藏、分享、规格、评价、店铺、店铺商品、套餐商品、详情图片
 */
public class DetailListener implements View.OnClickListener {
    public ProductActivity activity;

    public DetailListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QueryProductRes.Data data = activity.productRes.data;
        switch (v.getId()) {
            case R.id.btn_collect:
                activity.toggleCollection((ToggleButton) v, activity.productId);
                break;
            case R.id.btn_share:
                // The share link is the product_share_url format filled with the current host and
                // the product id. title and dtitle go along as the share text.
                activity.openShareBoard(activity.getString(R.string.product_share_url, BaseReq.getHost(activity), data.id),
                        data.title, data.dtitle);
                break;
            case R.id.lyt_spec:
                // actionType is reset to 0 before the spec dialog opens, so a value left by
                // another entry point does not carry over.
                activity.actionType = 0;
                activity.showSimilarDialog();
                break;
            case R.id.btn_all_cmt:
                activity.startActivity(CmtListActivity.getLaunchIntent(activity, activity.productId));
                break;
            case R.id.btn_enter_store:
                activity.startActivity(StoreActivity.getLaunchIntent(activity, data.storeid));
                break;
            case R.id.lyt_store_product:
            case R.id.tv_taocan_item:
                // Both views carry the target product id as a String tag, so related-store and
                // bundle items open the same product page.
                activity.startActivity(ProductActivity.getLaunchIntent(activity, (String) v.getTag()));
                break;
            case R.id.iv_desc:
                String[] urls = activity.detailAdapter.description.toArray(new String[0]);
                // The tag is the Integer index of the tapped image within
                // detailAdapter.description, and the viewer uses it as its start position.
                activity.startActivity(ImageActivity.getLaunchIntent(activity, urls, (Integer) v.getTag()));
                break;
        }
    }
}
