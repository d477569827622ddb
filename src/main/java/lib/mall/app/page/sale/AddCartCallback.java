/*
 * Handles the add-to-cart reply on the product page. Progress is dismissed; success shows a toast
 * and broadcasts the new cart count, and failure shows the server's message.
 */
package lib.mall.app.page.sale;

import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.AddCartItemRes;
import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;

/**
 * 加入购物车：成功后购物车数量加num（事件2011更新底部徽章）
 */
public class AddCartCallback implements HttpListener<AddCartItemRes> {
    public ProductActivity activity;
    public int num;

    public AddCartCallback(ProductActivity activity, int num) {
        this.activity = activity;
        this.num = num;
    }

    @Override
    public void onCompleted(AddCartItemRes res) {
        activity.dismissProgressing();
        App app = App.getApp(activity);
        if (res.isSuccess()) {
            app.showToast(R.string.msg_add_cart_success);
            // The count is computed here, not stored: with cartCount 3 and num 2, the event
            // carries 5. cartCount itself is not changed in this class.
            EventBusUtils.post(2011, app.cartCount + num);
        } else {
            app.showToast(res.getRetMsg());
        }
    }
}
