/*
 * Lazily created singleton that sends the cart-count request asynchronously and hands the parsed
 * result to the caller's listener.
 */
package app.mall.core.cart;

import android.content.Context;

import com.dranefen.mall.http.bean.CountCartReq;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;

/**
 * 购物车辅助类
 */
public class CartHelper {

    public static CartHelper instance;

    public static CartHelper getInstance() {
        synchronized (CartHelper.class) {
            if (instance == null) {
                instance = new CartHelper();
            }
        }
        return instance;
    }

    /**
     * 查询购物车数量
     */
    public void countCart(Context context, HttpListener listener) {
        // Returns at once; the count arrives later through listener, so callers cannot read it on
        // return.
        HttpUtils.asyncRequest(new CountCartReq(context), listener);
    }
}
