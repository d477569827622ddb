/*
 * Shows a status label followed by hour, minute and second boxes separated by colons, driven by
 * one MsAct. setMsAct stores the act, derives a status code from calcStatus and calls
 * updateStatus, which sets the label and the boxes' enabled state and, for codes 1 and 2, starts a
 * per-second CountDownTimer whose listener receives this view. At most one timer exists at a time,
 * because every branch cancels the previous one first; onDestroy cancels it too.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import app.mall.ui.widget.Timer2EndCountDownListener;
import app.mall.ui.widget.Timer2StartCountDownListener;

import com.weldera.andfk.app.helper.SecondCountDownTimerBuilder;
import com.weldera.andfk.app.util.DisplayUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.model.MsAct;

/**
 * @Desc: 秒杀时间
 *
 */
public class MsTimer2View extends LinearLayout {

    public MsAct act;
    /**
     * Status code from act.calcStatus(); updateStatus handles 0 to 4.
     */
    public int status;
    /**
     * The running timer, or null when none runs; only updateStatus creates it and
     * stopCountDownTimer clears it.
     */
    public CountDownTimer countDownTimer;
    public TextView statusText;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public TextView firstColonText;
    public TextView secondColonText;

    public OnStatusChangeListener statusListener;
    public interface OnStatusChangeListener {

        void onStart();
        void onEnd();

    }

    public MsTimer2View(Context context) {
        super(context);
        initViews();
    }

    public MsTimer2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MsTimer2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MsTimer2View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Every constructor calls this, so the child views exist before setMsAct. The add order fixes
     * the row: label, hours, colon, minutes, colon, seconds.
     */
    public final void initViews() {
        setGravity(Gravity.CENTER);

        statusText = new TextView(getContext());
        statusText.setPadding(0, 0, (int)DisplayUtils.dip2px(getContext(), 8), 0);
        statusText.setTextSize(11);
        statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));

        hourText = createBoxView();
        minuteText = createBoxView();
        secondText = createBoxView();
        firstColonText = createSeparatorView();
        secondColonText = createSeparatorView();

        addView(statusText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(hourText, createBoxParams());
        addView(firstColonText, new LinearLayout.LayoutParams((int)DisplayUtils.dip2px(getContext(), 8), LayoutParams.WRAP_CONTENT));
        addView(minuteText, createBoxParams());
        addView(secondColonText, new LinearLayout.LayoutParams((int)DisplayUtils.dip2px(getContext(), 8), LayoutParams.WRAP_CONTENT));
        addView(secondText, createBoxParams());
    }

    /**
     * The colon's color comes from a state list, so it follows the enabled flag that updateStatus
     * sets.
     */
    public final TextView createSeparatorView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(11);
        tv.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.text_primary_to_black_selector));
        tv.setText(":");
        return tv;
    }

    /**
     * The 20x16dp size of the digit boxes; the colons get their own 8dp-wide params.
     */
    public final LinearLayout.LayoutParams createBoxParams() {
        return new LinearLayout.LayoutParams(
                (int)DisplayUtils.dip2px(getContext(), 20), (int)DisplayUtils.dip2px(getContext(), 16)
        );
    }

    /**
     * While the text is null the "--" hint shows, which is what the cleared states 0, 3 and 4
     * display; the background selector also follows the enabled flag.
     */
    public final TextView createBoxView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(11);
        tv.setTextColor(Color.WHITE);
        tv.setHintTextColor(Color.WHITE);
        tv.setHint("--");
        tv.setBackgroundResource(R.drawable.shape_round_primary_black_r2_selector);
        return tv;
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
     * act must not be null. Each call recomputes the status and replaces any running timer, so
     * calling it again restarts the countdown from the current time.
     */
    public void setMsAct(MsAct act) {
        this.act = act;

        status = act.calcStatus();

        updateStatus();
    }

    /**
     * Status values outside 0 to 4 match no case, leaving the labels and any running timer
     * untouched.
     */
    public final void updateStatus() {
        // 1: counting down to start, 2: counting down to end, 3: ended, 4: sold out
        switch (status) {
            // Code 0 blanks every text and greys out the boxes and colons.
            case 0:
                stopCountDownTimer();

                statusText.setText(null);
                hourText.setText(null);
                minuteText.setText(null);
                secondText.setText(null);
                hourText.setEnabled(false);
                minuteText.setEnabled(false);
                secondText.setEnabled(false);
                firstColonText.setEnabled(false);
                secondColonText.setEnabled(false);
                break;
            // The boxes stay disabled while waiting for the start and are enabled only while
            // counting down to the end.
            case 1:
                stopCountDownTimer();
                statusText.setText("距离开始");
                hourText.setEnabled(false);
                minuteText.setEnabled(false);
                secondText.setEnabled(false);
                firstColonText.setEnabled(false);
                secondColonText.setEnabled(false);
                // Whole seconds until the start, truncated: a start 90,500 ms away gives 90.
                // Timer2StartCountDownListener gets this view as its target.
                countDownTimer = new SecondCountDownTimerBuilder()
                        .setSecond((act.getStartTime().getTime() - System.currentTimeMillis()) / 1000)
                        .setOnCountDownListener(new Timer2StartCountDownListener(this))
                        .build();
                countDownTimer.start();
                break;
            case 2:
                stopCountDownTimer();
                statusText.setText("距离结束");
                hourText.setEnabled(true);
                minuteText.setEnabled(true);
                secondText.setEnabled(true);
                firstColonText.setEnabled(true);
                secondColonText.setEnabled(true);
                // Same computation against the end time, with Timer2EndCountDownListener as the
                // target.
                countDownTimer = new SecondCountDownTimerBuilder()
                        .setSecond((act.getEndTime().getTime() - System.currentTimeMillis()) / 1000)
                        .setOnCountDownListener(new Timer2EndCountDownListener(this))
                        .build();
                countDownTimer.start();
                break;
            // Codes 3 and 4 differ only in the label; both clear the digits and grey out the row.
            case 3:
                stopCountDownTimer();
                statusText.setText("已结束");
                hourText.setText(null);
                minuteText.setText(null);
                secondText.setText(null);
                hourText.setEnabled(false);
                minuteText.setEnabled(false);
                secondText.setEnabled(false);
                firstColonText.setEnabled(false);
                secondColonText.setEnabled(false);
                break;
            case 4:
                stopCountDownTimer();
                statusText.setText("已抢完");
                hourText.setText(null);
                minuteText.setText(null);
                secondText.setText(null);
                hourText.setEnabled(false);
                minuteText.setEnabled(false);
                secondText.setEnabled(false);
                firstColonText.setEnabled(false);
                secondColonText.setEnabled(false);
                break;
        }
    }

    /**
     * Clearing the field after cancel makes repeated calls do nothing and lets each updateStatus
     * branch start with no timer.
     */
    public void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
