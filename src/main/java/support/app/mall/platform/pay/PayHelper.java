/*
 * Holds one payment factory at a time, chosen from payType and initialised as soon as it is
 * chosen; setPayType reuses the current factory when the type is unchanged and releases the old
 * one before switching.
 */
package support.app.mall.platform.pay;

import lib.app.core.sdk.pay.PayFactory;

import com.dranefen.mall.sdk.pay.alipay.AliAppPayFactory;
import com.dranefen.mall.sdk.pay.wx.WxAppPayFactory;

/**
 * 按支付类型选择支付方式：1支付宝，2微信
 */
public class PayHelper {

    public int payType;
    public PayFactory payer;

    /**
     * 换了支付类型时先释放之前的支付方式
     */
    public void setPayType(int payType) {
        if (payer != null && this.payType == payType) {
            return;
        }
        release();
        this.payType = payType;
        // Any value other than 1 selects WxAppPayFactory, so 0 or 3 behave the same as 2.
        payer = payType == 1 ? new AliAppPayFactory() : new WxAppPayFactory();
        payer.init();
    }

    public void release() {
        if (payer != null) {
            payer.release();
            payer = null;
        }
    }
}
