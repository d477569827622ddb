/*
 * Each tick formats the remaining seconds as hours, minutes and seconds: 59 gives 00:00:59 and
 * 3600 gives 01:00:00. When the countdown ends, status becomes 2 and updateStatus redraws the
 * view.
 */
package app.mall.ui.widget;

import com.weldera.andfk.app.helper.SecondCountDownTimerBuilder;
import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.widget.MsTimerView;

/**
 * 场次时间条的倒计时：每秒显示 时:分:秒，结束时场次状态变为 2
 */
public class TimerStartCountDownListener implements SecondCountDownTimerBuilder.OnCountDownListener {
    public MsTimerView view;

    public TimerStartCountDownListener(MsTimerView view) {
        this.view = view;
    }

    @Override
    public void onTick(long second) {
        view.countdownText.setText(StringUtils.format("%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60));
    }

    @Override
    public void onFinish() {
        view.status = 2;
        view.updateStatus();
    }
}
