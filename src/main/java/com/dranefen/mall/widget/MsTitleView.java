/*
 * A checkable tab showing a session name above a CountDownTextView for one MsAct. setMsAct stores
 * the act, derives the status from calcStatus, sets the title and calls updateStatus. setChecked
 * calls updateStatus too, so for codes 1 and 2 the checked tab runs a live countdown while
 * unchecked tabs show a fixed phrase. The timer lives inside CountDownTextView, and
 * stopCountDownTimer only delegates to it.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.mall.ui.widget.TitleEndCountDownListener;
import app.mall.ui.widget.TitleStartCountDownListener;

import com.weldera.andfk.app.widget.CheckedLinearLayout;
import com.weldera.andfk.app.widget.CountDownTextView;
import com.dranefen.mall.R;
import com.dranefen.mall.model.MsAct;

public class MsTitleView extends CheckedLinearLayout {

    public MsAct act;
    public TextView titleText;
    public CountDownTextView countDownText;
    /**
     * Starts at 0, so before setMsAct updateStatus only clears the texts and never reads the null
     * act.
     */
    public int status;

    public OnStatusChangeListener statusListener;
    /**
     * 倒计时结束、场次状态改变时回调
     */
    public interface OnStatusChangeListener {
        void onStatusChange(int status);
    }

    public MsTitleView(Context context) {
        super(context);
        initViews();
    }

    public MsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MsTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.indicator_bg_selector);

        titleText = new TextView(getContext());
        titleText.setTextSize(19);
        titleText.setTextColor(Color.WHITE);
        titleText.setHintTextColor(Color.WHITE);
        // The hint shows until setMsAct writes a session name, and again after code 0 clears it.
        titleText.setHint("--:--");

        countDownText = new CountDownTextView(getContext());
        countDownText.setTextSize(11);
        countDownText.setTextColor(Color.WHITE);
        countDownText.setHintTextColor(Color.WHITE);
        countDownText.setHint("--");

        addView(titleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(countDownText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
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
     * super.setChecked runs first so isChecked() inside updateStatus already reports the new
     * state.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updateStatus();
    }

    /**
     * act must not be null; each call resets title and status and restarts the countdown when the
     * tab is checked.
     */
    public void setMsAct(MsAct act) {
        this.act = act;

        status = this.act.calcStatus();
        titleText.setText(this.act.getSessionName());

        updateStatus();
    }

    /**
     * Every branch stops the previous countdown first, so checking another tab or changing the
     * status never leaves a stale countdown on this tab. Status values outside 0 to 4 change
     * nothing.
     */
    public final void updateStatus() {
        // only the checked title runs a countdown; 3: ended, 4: sold out
        switch (status) {
            case 0:
                stopCountDownTimer();
                titleText.setText(null);
                countDownText.setText(null);
                break;
            case 1:
                stopCountDownTimer();
                if (isChecked()) {
                    // Seconds to the start, truncated: a start 65,400 ms away gives 65. Unchecked
                    // tabs skip this and show a fixed phrase instead.
                    countDownText.setSecond((act.getStartTime().getTime() - System.currentTimeMillis()) / 1000);
                    countDownText.setOnCountDownListener(new TitleStartCountDownListener(this));
                    countDownText.startCountDownTimer();
                } else {
                    countDownText.setText("即将开抢");
                }
                break;
            case 2:
                stopCountDownTimer();
                if (isChecked()) {
                    // Same computation against the end time, with TitleEndCountDownListener as the
                    // target.
                    countDownText.setSecond((act.getEndTime().getTime() - System.currentTimeMillis()) / 1000);
                    countDownText.setOnCountDownListener(new TitleEndCountDownListener(this));
                    countDownText.startCountDownTimer();
                } else {
                    countDownText.setText("正在秒杀");
                }
                break;
            // Codes 3 and 4 show their label whether or not the tab is checked.
            case 3:
                stopCountDownTimer();
                countDownText.setText("已结束");
                break;
            case 4:
                stopCountDownTimer();
                countDownText.setText("已抢完");
                break;
        }
    }

    public void stopCountDownTimer() {
        countDownText.stopCountDownTimer();
    }

}
