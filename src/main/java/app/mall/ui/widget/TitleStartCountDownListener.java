/*
 * Each tick shows the remaining time after a fixed label; 7384 seconds gives 02:03:04, from
 * 7384/3600 = 2, 123 % 60 = 3 and 7384 % 60 = 4. On finish it sets status 2, redraws, and then
 * passes that status to the status listener if one is set.
 */
package app.mall.ui.widget;

import com.weldera.andfk.app.helper.SecondCountDownTimerBuilder;
import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.widget.MsTitleView;

/**
 * 场次标题的倒计时：每秒显示剩余时间，结束时场次状态变为 2
 */
public class TitleStartCountDownListener implements SecondCountDownTimerBuilder.OnCountDownListener {
    public MsTitleView view;

    public TitleStartCountDownListener(MsTitleView view) {
        this.view = view;
    }

    @Override
    public void onTick(long second) {
        view.countDownText.setText(StringUtils.format("距开始 %02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60));
    }

    @Override
    public void onFinish() {
        view.status = 2;
        view.updateStatus();
        if (view.statusListener != null) {
            view.statusListener.onStatusChange(view.status);
        }
    }
}
