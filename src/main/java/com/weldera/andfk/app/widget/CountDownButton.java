/*
 * A CountDownTextView that uses the platform button style and a 60-second countdown by default;
 * onDestroy stops the timer.
 */
package com.weldera.andfk.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 秒倒计时按钮(如发送验证码)<br>
 * 每秒回调监听器(由监听器显示文字), 倒计时中默认不可点击, 结束后恢复可点击
 */
public class CountDownButton extends CountDownTextView {

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, @Nullable AttributeSet attrs) {
        // buttonStyle as the default style attribute makes it look like a standard button unless
        // the layout overrides it.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CountDownButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it replaces whatever the parent constructor assigned.
        second = 60;
    }

    public void onDestroy() {
        // Meant to be called from the owner's teardown so that no more ticks arrive.
        stopCountDownTimer();
    }
}
