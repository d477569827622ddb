package lib.mall.app.page.sale;

import com.dranefen.mall.App;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.AddCartItemRes;
import com.weldera.andfk.app.http.HttpListener;

/**
 * 立即购买：商品已按数量放入购物车，这条购物车id交给提交订单
 * (OrderSubmitActivity.getLaunchIntent(activity, cartIds)，订单页进入构建后在此打开)
 */
public class BuyCallback implements HttpListener<AddCartItemRes> {
    public ProductActivity activity;
    public int num;
    public String[] cartIds;

    public BuyCallback(ProductActivity activity, int num) {
        this.activity = activity;
        this.num = num;
    }

    @Override
    public void onCompleted(AddCartItemRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            cartIds = new String[]{res.data.user_cart_id};
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
