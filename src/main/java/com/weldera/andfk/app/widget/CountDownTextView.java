/*
 * A TextView that runs a second-based countdown built by SecondCountDownTimerBuilder and forwards
 * each tick and the finish to the listener set on it, which is left to set the text. Configure it
 * with setSecond, setEnableOnCountDowning and setOnCountDownListener, then call
 * startCountDownTimer, which reads second and enableOnCountDowning at that moment. While a
 * countdown runs the view is disabled unless enableOnCountDowning is true, and a countdown that
 * finishes by itself re-enables it. stopCountDownTimer cancels the timer without changing the
 * enabled state or calling the listener.
 */
package com.weldera.andfk.app.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.weldera.andfk.app.helper.SecondCountDownTimerBuilder;

/**
 * 秒倒计时TextView<br>
 * 每秒回调监听器(由监听器显示文字), 倒计时中默认不可用, 结束后恢复可用
 */
public class CountDownTextView extends AppCompatTextView {

    public long second;
    public boolean enableOnCountDowning;
    public SecondCountDownTimerBuilder.OnCountDownListener listener;
    /**
     * Non-null only while a countdown runs; onFinish and stopCountDownTimer both reset it to null.
     */
    public CountDownTimer countDownTimer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSecond(long second) {
        this.second = second;
    }

    /**
     * true: 倒计时中依然可点击
     */
    public void setEnableOnCountDowning(boolean enableOnCountDowning) {
        this.enableOnCountDowning = enableOnCountDowning;
    }

    public void setOnCountDownListener(SecondCountDownTimerBuilder.OnCountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts from the second set last; a timer already running is stopped first.
     */
    public void startCountDownTimer() {
        // Cancelling the previous timer first stops its later onFinish from nulling the new timer
        // reference and re-enabling the view in the middle of the new countdown.
        stopCountDownTimer();
        setEnabled(enableOnCountDowning);
        countDownTimer = new SecondCountDownTimerBuilder()
                .setSecond(second)
                .setOnCountDownListener(new SecondCountDownTimerBuilder.OnCountDownListener() {
                    @Override
                    public void onTick(long second) {
                        if (listener != null) {
                            listener.onTick(second);
                        }
                    }

                    @Override
                    public void onFinish() {
                        countDownTimer = null;
                        setEnabled(true);
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                }).build();
        countDownTimer.start();
    }

    public void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
