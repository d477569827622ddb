/*
 * Holds the payment factory for the chosen channel. setType swaps it only when there is no factory
 * yet or the type changes, releasing the old one first and initialising the new one. release frees
 * the factory and clears the field.
 */
package ext.mall.app.pay.helper;

import lib.app.core.sdk.pay.PayFactory;

import com.dranefen.mall.sdk.pay.alipay.AliAppPayFactory;
import com.dranefen.mall.sdk.pay.wx.WxAppPayFactory;

/**
 * 按支付渠道选择支付方式：1 支付宝，2 微信
 */
public class PaymentHelper {
    public int type;
    public PayFactory payer;

    public void setType(int type) {
        // Same type with a live factory is a no-op, so repeated selection does not re-init.
        if (payer != null && this.type == type) {
            return;
        }
        release();
        this.type = type;
        // Any type other than 2 falls back to the Alipay factory, so 0, 1 or unknown values all
        // select Alipay.
        payer = type == 2 ? new WxAppPayFactory() : new AliAppPayFactory();
        payer.init();
    }

    public void release() {
        if (payer != null) {
            payer.release();
            payer = null;
        }
    }
}
