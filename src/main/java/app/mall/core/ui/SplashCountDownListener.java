/*
 * Drives the splash countdown. Each tick writes the remaining seconds into the countdown view
 * through a format string. When the countdown finishes, it goes to the main page.
 */
package app.mall.core.ui;

import com.weldera.andfk.app.helper.SecondCountDownTimerBuilder;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.LauncherActivity;

/**
 * 启动屏倒计时：显示剩余秒数，结束后进入首页
 */
public class SplashCountDownListener implements SecondCountDownTimerBuilder.OnCountDownListener {

    public LauncherActivity activity;

    public SplashCountDownListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long second) {
        activity.countDownView.setText(activity.getString(R.string.fmt_skip_second, second));
    }

    @Override
    public void onFinish() {
        LauncherActivity.toMainPage(activity);
    }
}
