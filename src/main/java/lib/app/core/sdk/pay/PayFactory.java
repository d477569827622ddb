package lib.app.core.sdk.pay;

import android.app.Activity;

/**
 * 一种支付方式：init()后pay()，结果交给callback，用完release()
 */
public interface PayFactory {

    void init();

    /**
     * @param orderInfo 服务器预支付返回的支付参数
     */
    void pay(Activity activity, String orderInfo, PayCallback callback);

    void release();
}
