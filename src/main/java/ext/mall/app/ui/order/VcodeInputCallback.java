/*
 * Forwards the SMS code typed into the VcodeDialog to the pay screen's requestPrepay; the dialog
 * itself is not touched here.
 */
package ext.mall.app.ui.order;

import ext.mall.app.dialog.VcodeDialog;

import com.dranefen.mall.activity.order.PayActivity;

/**
 * 支付页面：输入短信验证码后用余额支付
 */
public class VcodeInputCallback implements VcodeDialog.Callback {
    public PayActivity activity;

    public VcodeInputCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(VcodeDialog dialog, String vcode) {
        activity.requestPrepay(vcode);
    }
}
