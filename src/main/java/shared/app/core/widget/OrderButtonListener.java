/*
 * Actions from the order button group that need confirmation or a request, implemented by the page
 * that hosts the buttons.
 */
package shared.app.core.widget;

import android.content.Context;

/**
 * 订单按钮组中需要确认或请求的操作，由所在页面实现
 */
public interface OrderButtonListener {
    /**
     * Each method takes the context to show UI with and the id of the order the button belongs to.
     */
    void deleteOrder(Context context, String orderId);

    void repeatOrder(Context context, String orderId);

    void rebuy(Context context, String orderId);

    void cancelOrder(Context context, String orderId);

    void confirmReceived(Context context, String orderId);

    void applyRefund(Context context, String orderId);

    void cancelAftersale(Context context, String orderId);
}
