/*
 * Handles the address-list reply, the second loading step on the points product screen. Loading is
 * completed with this reply whether it succeeds or fails. On success, the reply is stored and
 * shown together with the earlier productRes.
 */
package internal.mall.app.activity.sale;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.sale.PtsProductActivity;
import com.dranefen.mall.http.bean.QueryAddrListRes;

/**
 * 收货地址返回：显示商品和默认地址
 */
public class AddrListListener implements HttpListener<QueryAddrListRes> {
    public PtsProductActivity activity;

    public AddrListListener(PtsProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryAddrListRes res) {
        activity.completeLoading(res);
        if (res.isSuccess()) {
            activity.addrListRes = res;
            // productRes is set by ProductRequestListener before it asks for the address list.
            activity.showProduct(activity.productRes, res);
        }
    }
}
