/*
 * Shows a pill-shaped row of three texts for one MsAct: a session label, a status label and a
 * single countdown text. setMsAct derives the status code from calcStatus, picks the session label
 * from isTodaySession and calls updateStatus. For every code updateStatus cancels any running
 * timer, and for codes 1 and 2 it starts a per-second CountDownTimer whose listener receives this
 * view. onDestroy cancels the timer.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.mall.ui.widget.TimerEndCountDownListener;
import app.mall.ui.widget.TimerStartCountDownListener;

import com.weldera.andfk.app.helper.SecondCountDownTimerBuilder;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.model.MsAct;

/**
 * @Desc: 秒杀时间
 *
 */
public class MsTimerView extends LinearLayout {

    public MsAct act;
    /**
     * Status code from act.calcStatus(); updateStatus handles 0 to 4, and other values change
     * nothing.
     */
    public int status;
    /**
     * Null when no countdown runs.
     */
    public CountDownTimer countDownTimer;
    public TextView sessionText;
    public TextView statusText;
    public TextView countdownText;

    public OnStatusChangeListener statusListener;
    public interface OnStatusChangeListener {

    }

    public MsTimerView(Context context) {
        super(context);
        initViews();
    }

    public MsTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MsTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MsTimerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initViews() {
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.shape_semicircle_yellow_light_r44);

        // The session label gets 6 dp side padding and its own pill background; the status label
        // below gets 4 dp.
        sessionText = new TextView(getContext());
        int padding = (int)DisplayUtils.dip2px(getContext(), 6);
        sessionText.setPadding(padding, 0, padding, 0);
        sessionText.setGravity(Gravity.CENTER);
        sessionText.setTextSize(11);
        sessionText.setTextColor(0xfffee7ce);
        sessionText.setBackgroundResource(R.drawable.shape_semicircle_pink_r44);

        statusText = new TextView(getContext());
        padding = (int)DisplayUtils.dip2px(getContext(), 4);
        statusText.setPadding(padding, 0, padding, 0);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextSize(11);
        statusText.setTextColor(0xffd6030a);
        statusText.setHintTextColor(0xffd6030a);

        countdownText = new TextView(getContext());
        countdownText.setPadding(0, 0, (int)DisplayUtils.dip2px(getContext(), 8), 0);
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setTextSize(11);
        countdownText.setTextColor(0xffd6030a);
        countdownText.setHintTextColor(0xffd6030a);
        // The hint shows whenever the text is null, as after codes 0, 3 and 4.
        countdownText.setHint("--:--:--");

        addView(sessionText, createParams());
        addView(statusText, createParams());
        addView(countdownText, createParams());
    }

    /**
     * Full row height with wrapping width, so each text spans the pill's height and centers
     * vertically by its gravity.
     */
    public final LinearLayout.LayoutParams createParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
        );
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        statusListener = listener;
    }

    public int getStatus() {
        return status;
    }

    public void onDestroy() {
        stopCountDownTimer();
    }

    /**
     * act must not be null. A session for today shows its name through a %s pattern, and any other
     * session shows a fixed label. Calling again restarts the countdown from the current time.
     */
    public void setMsAct(MsAct act) {
        this.act = act;

        this.status = act.calcStatus();

        if (act.isTodaySession()) {
            sessionText.setText(StringUtils.format("%s场", this.act.getSessionName()));
        } else {
            sessionText.setText("明日预告");
        }

        updateStatus();
    }

    public final void updateStatus() {
        // 1: counting down to start, 2: counting down to end, 3: ended, 4: sold out
        switch (status) {
            // Code 0 clears the status and countdown texts but keeps the session label from
            // setMsAct.
            case 0:
                stopCountDownTimer();
                statusText.setText(null);
                countdownText.setText(null);
                break;
            case 1:
                stopCountDownTimer();
                statusText.setText("距离开始");
                // Whole seconds left until the start, truncated by integer division: 3,599,999 ms
                // gives 3599.
                countDownTimer = new SecondCountDownTimerBuilder()
                        .setSecond((act.getStartTime().getTime() - System.currentTimeMillis()) / 1000)
                        .setOnCountDownListener(new TimerStartCountDownListener(this))
                        .build();
                countDownTimer.start();
                break;
            case 2:
                stopCountDownTimer();
                statusText.setText("距离结束");
                // Same truncation against the end time; TimerEndCountDownListener gets this view.
                countDownTimer = new SecondCountDownTimerBuilder()
                        .setSecond((act.getEndTime().getTime() - System.currentTimeMillis()) / 1000)
                        .setOnCountDownListener(new TimerEndCountDownListener(this))
                        .build();
                countDownTimer.start();
                break;
            // Codes 3 and 4 stop the timer and clear the countdown, leaving the hint; only the
            // status label differs.
            case 3:
                stopCountDownTimer();
                statusText.setText("已结束");
                countdownText.setText(null);
                break;
            case 4:
                stopCountDownTimer();
                statusText.setText("已抢完");
                countdownText.setText(null);
                break;
        }
    }

    /**
     * Cancelling and then clearing the field makes repeated calls do nothing further.
     */
    public void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
