/*
 * Handles the buy-now reply. Progress is dismissed; failure shows the server's message and stops,
 * and success opens order submission.
 */
package lib.mall.app.page.sale;

import com.dranefen.mall.App;
import com.dranefen.mall.activity.order.OrderSubmitActivity;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.AddCartItemRes;
import com.weldera.andfk.app.http.HttpListener;

/**
 * 立即购买：商品已按数量放入购物车
 */
public class BuyCallback implements HttpListener<AddCartItemRes> {
    public ProductActivity activity;
    public int num;

    public BuyCallback(ProductActivity activity, int num) {
        this.activity = activity;
        this.num = num;
    }

    @Override
    public void onCompleted(AddCartItemRes res) {
        activity.dismissProgressing();
        if (!res.isSuccess()) {
            App.getApp(activity).showToast(res.getRetMsg());
            return;
        }
        // The order page receives a one-element array built from the cart item id in this reply.
        // res.data is read only after the success check.
        activity.startActivity(OrderSubmitActivity.getLaunchIntent(activity, new String[]{res.data.user_cart_id}));
    }
}
