/*
 * Shows the pay page's remaining time as minutes and seconds on each tick. When time runs out it
 * shows the timeout text and disables the pay button.
 */
package ext.mall.app.ui.order;

import com.weldera.andfk.app.helper.SecondCountDownTimerBuilder;
import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.activity.order.PayActivity;

/**
 * 支付页面：剩余支付时间倒计时，到时不能再支付
 */
public class CountDownListener implements SecondCountDownTimerBuilder.OnCountDownListener {
    public PayActivity activity;

    public CountDownListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long second) {
        // Example: 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, shown as "02:05".
        activity.countDownText.setText(StringUtils.format("剩余支付时间 %02d:%02d", second / 60, second % 60));
    }

    @Override
    public void onFinish() {
        activity.countDownText.setText("订单已超时");
        // Only the button is disabled; payment callbacks already in progress are not affected
        // here.
        activity.payButton.setEnabled(false);
    }
}
