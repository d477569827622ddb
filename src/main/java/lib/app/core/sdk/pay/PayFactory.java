/*
 * Hides a payment provider behind one interface; payment starts from an order string, and results
 * come back through PayCallback.
 */
package lib.app.core.sdk.pay;

import android.app.Activity;

/**
 * 第三方支付：init() 后 pay()，用完 release()
 */
public interface PayFactory {
    void init();

    void pay(Activity activity, String orderInfo, PayCallback callback);

    void release();
}
