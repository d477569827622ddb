package lib.app.core.sdk.pay;

/**
 * 支付结果回调
 */
public interface PayCallback {

    void onSuccess();

    void onCancel();

    /**
     * @param msg 失败原因
     */
    void onFailure(String msg);
}
