/*
 * Shows one MsTitleView tab per MsAct in a horizontal row and keeps the tabs in step with a
 * ViewPager. bind detaches the listener left by an earlier bind, cancels the countdowns of the
 * current tabs, renders the new acts through IndicatorAdapter and then attaches a fresh
 * IndicatorPageListener. Every child is cast to MsTitleView, so no other kind of view may be
 * added.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import app.mall.ui.widget.IndicatorAdapter;
import app.mall.ui.widget.IndicatorPageListener;

import com.weldera.andfk.app.adapter.FKLinearAdapter;
import com.dranefen.mall.model.MsAct;

import java.util.Arrays;

public class MsIndicator extends LinearLayout {

    public ViewPager pager;
    public IndicatorPageListener pageListener;
    public MsAct[] acts;
    public int position = 0;

    public MsIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MsIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(HORIZONTAL);
    }

    /**
     * acts must not be null, since Arrays.asList rejects a null array; viewPager must not be null
     * either, as the new listener is added to it.
     */
    public void bind(ViewPager viewPager, MsAct[] acts) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        this.acts = acts;

        stopCountDownTimer();

        FKLinearAdapter adapter = new IndicatorAdapter(this, getContext());
        adapter.setDataList(Arrays.asList(this.acts));
        adapter.renderTo(this);

        // The listener of an earlier bind was removed above, so listeners do not stack.
        pager.addOnPageChangeListener(pageListener = new IndicatorPageListener(this));
    }

    /**
     * index must point at an existing tab, because getChildAt returns null beyond the child count.
     */
    public void setChildOnMsCountDownTimer(int index, MsTitleView.OnStatusChangeListener listener) {
        MsTitleView view = (MsTitleView) getChildAt(index);
        view.setOnStatusChangeListener(listener);
    }

    public void onDestroy() {
        stopCountDownTimer();
    }

    public void stopCountDownTimer() {
        // Covers only the tabs attached right now; with no children the loop does nothing.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            MsTitleView msTitleView = (MsTitleView) getChildAt(i);
            msTitleView.stopCountDownTimer();
        }
    }

}
