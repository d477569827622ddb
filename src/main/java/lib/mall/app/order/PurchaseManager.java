/*
 * Lazily created single instance that sends the add-to-cart request behind buy-now. The reply goes
 * straight to the caller's listener, which decides what happens next.
 */
package lib.mall.app.order;

import android.content.Context;

import com.dranefen.mall.http.bean.AddCartItemReq;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;

/**
 * 立即购买：商品以所选数量放入购物车（数量直接设为num），得到购物车条目id后去提交订单
 */
public class PurchaseManager {

    public static PurchaseManager instance;

    public static PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    public void buy(Context context, String id, int num, HttpListener listener) {
        AddCartItemReq req = new AddCartItemReq(context);
        req.id = id;
        req.num = num;
        // type and pro_type are fixed values sent with every buy request, while id and num come
        // from the caller.
        req.type = 1;
        req.pro_type = 9;
        HttpUtils.asyncRequest(req, listener);
    }
}
