/*
 * Starts a dial intent prefilled with the number in the cust_srv_tel string resource, using the
 * given context to launch it.
 */
package shared.lib.common.util.service;

import android.content.Context;

import com.weldera.andfk.app.util.IntentUtils;
import com.dranefen.mall.R;

/**
 * 订单按钮组的辅助方法
 */
public class ActListParser {

    /**
     * 联系客服：拨打客服电话
     */
    public static void startCustomerService(Context context, String storeId, String storeName, String productId, String orderId) {
        context.startActivity(IntentUtils.createOpenDialIntent(context.getString(R.string.cust_srv_tel)));
    }
}
