/*
 * Receives the outcome of a payment call: success, user cancel, or failure with a message.
 */
package lib.app.core.sdk.pay;

/**
 * 第三方支付结果回调
 */
public interface PayCallback {
    void onSuccess();

    void onCancel();

    void onFailure(String msg);
}
