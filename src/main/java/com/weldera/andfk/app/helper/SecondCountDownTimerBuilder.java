/*
 * Builds an Android CountDownTimer that ticks once a second and reports whole seconds left to a
 * listener. With showZero the run is one second longer and the seconds are rounded down, so values
 * under 1000 ms report 0. Without it the seconds are rounded up, so the ticks start from the set
 * count.
 */
package com.weldera.andfk.app.helper;

import android.os.CountDownTimer;

/**
 * 秒的倒计时构造器
 */
public class SecondCountDownTimerBuilder {

    public interface OnCountDownListener {
        void onTick(long second);

        void onFinish();
    }

    public long second;
    public boolean showZero;
    public OnCountDownListener listener;

    public SecondCountDownTimerBuilder() {

    }

    public SecondCountDownTimerBuilder setShowZero(boolean value) {
        showZero = value;
        return this;
    }

    public SecondCountDownTimerBuilder setSecond(long value) {
        second = value;
        return this;
    }

    public SecondCountDownTimerBuilder setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
        return this;
    }

    public CountDownTimer build() {
        long countValue = second;
        if (showZero) {
            // One extra second for the zero value; for example a setting of 5 runs 6000 ms.
            countValue++;
        }
        return new CountDownTimer(countValue * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long second;
                if (showZero) {
                    // Rounds down, so 5999 ms left reports 5 and 999 ms reports 0.
                    second = millisUntilFinished / 1000;
                } else {
                    // Rounds up, so 4001 ms left reports 5 while exactly 4000 ms reports 4.
                    second = millisUntilFinished / 1000 + (millisUntilFinished % 1000 == 0 ? 0 : 1);
                }
                if (listener != null) {
                    listener.onTick(second);
                }
            }

            @Override
            public void onFinish() {
                // Called once the whole countdown has run out.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }
}
