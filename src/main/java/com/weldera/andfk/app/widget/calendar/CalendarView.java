/*
 * Implements a swipeable month calendar on a ViewPager. The constructors build an AttrsBean and
 * set defaults: months shown from January a hundred years back to December a hundred years ahead,
 * the same enabled range, and the current month as the first page. The setters only store values;
 * showContent builds a CalendarAdapter from them, so they must be called before it and take effect
 * only on the next showContent. A page-change listener reports the month of each newly selected
 * page, and a posted runnable reports the first one.
 */
package com.weldera.andfk.app.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class CalendarView extends ViewPager {
    /**
     * Values for AttrsBean.chooseType: one selected date or many.
     */
    public static final int CHOOSE_TYPE_SINGLE = 0;
    public static final int CHOOSE_TYPE_MULTI = 1;

    /**
     * Handed to the adapter by showContent; null means nothing is selected at first.
     */
    public List<CalendarBean> initSelectedDates;

    public int initYear, initMonth;
    /**
     * Inclusive range of months shown as pages.
     */
    public int startYear, startMonth, endYear, endMonth;
    /**
     * Range of dates handed to each MonthView through the adapter.
     */
    public int enableStartYear, enableStartMonth, enableStartDate;
    public int enableEndYear, enableEndMonth, enableEndDate;

    public OnChangeListenter changeListenter;
    public AttrsBean attrsBean;
    /**
     * Created by showContent; getSelectedDates, the page listener and the runnable posted there
     * all read it.
     */
    public CalendarAdapter adapter;

    public CalendarView(@NonNull Context context) {
        super(context);
        attrsBean = new AttrsBean(context, null);
        initDateRange();
    }

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        attrsBean = new AttrsBean(context, attrs);
        initDateRange();
    }

    private void initDateRange() {
        int nowYear, nowMonth;
        int[] nowYM = CalendarUtils.getCurrentYM();
        nowYear = nowYM[0];
        nowMonth = nowYM[1];

        startYear = nowYear - 100;
        startMonth = 1;
        endYear = nowYear + 100;
        endMonth = 12;

        enableStartYear = nowYear - 100;
        enableStartMonth = 1;
        enableStartDate = 1;
        enableEndYear = nowYear + 100;
        enableEndMonth = 12;
        // getMaxDate gives the last day of December of that year, so the default range ends on the
        // 31st.
        enableEndDate = CalendarUtils.getMaxDate(enableEndYear, enableEndMonth);

        initYear = nowYear;
        initMonth = nowMonth;
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page not yet instantiated is absent from views, and then nothing is reported.
                MonthView view = adapter.getViews().get(position);
                if (view == null) {
                    return;
                }
                if (changeListenter != null) {
                    changeListenter.onMonthChange(view.getYear(), view.getMonth());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public List<CalendarBean> getSelectedDates() {
        return adapter.getSelectedDates();
    }

    public void nextMonth() {
        // Clamped to the last page, so moving past the end stays there.
        setCurrentItem(Math.min(getCurrentItem() + 1, getAdapter().getCount() - 1), true);
    }

    public void nextYear() {
        // Twelve pages make one year, clamped to the last page.
        setCurrentItem(Math.min(getCurrentItem() + 12, getAdapter().getCount() - 1), true);
    }

    //默认自适应布局，所以需要在onMeasure()方法中设值
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Before any page exists, the size from super stands; after that the height matches the
        // first child's.
        if (getChildCount() > 0) {
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getChildAt(0).getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    public void previousMonth() {
        // Clamped to page 0.
        setCurrentItem(Math.max(getCurrentItem() - 1, 0), true);
    }

    public void previousYear() {
        // Twelve pages back, clamped to page 0.
        setCurrentItem(Math.max(getCurrentItem() - 12, 0), true);
    }

    /**
     * Stored only; the adapter gets it at the next showContent.
     */
    public void setEnableEndDate(int enableEndYear, int enableEndMonth, int enableEndDate) {
        this.enableEndYear = enableEndYear;
        this.enableEndMonth = enableEndMonth;
        this.enableEndDate = enableEndDate;
    }

    public void setEnableStartDate(int enableStartYear, int enableStartMonth, int enableStartDate) {
        this.enableStartYear = enableStartYear;
        this.enableStartMonth = enableStartMonth;
        this.enableStartDate = enableStartDate;
    }

    public void setEndMonth(int endYear, int endMonth) {
        this.endYear = endYear;
        this.endMonth = endMonth;
    }

    /**
     * Month shown first by showContent; it should lie within the start and end months.
     */
    public void setInitMonth(int initYear, int initMonth) {
        this.initYear = initYear;
        this.initMonth = initMonth;
    }

    public void setInitSelectedDates(List<CalendarBean> initSelectedDates) {
        this.initSelectedDates = initSelectedDates;
    }

    public void setOnChangeListenter(OnChangeListenter changeListenter) {
        this.changeListenter = changeListenter;
    }

    public void setStartMonth(int startYear, int startMonth) {
        this.startYear = startYear;
        this.startMonth = startMonth;
    }

    /**
     * Stored in the shared AttrsBean, so it reaches pages that read it from there.
     */
    public void setTextDisplayer(ITextDisplayer textDisplayer) {
        attrsBean.setTextDisplayer(textDisplayer);
    }

    public void showContent() {
        // With the defaults, now - 100 January to now + 100 December gives 200 * 12 + 12 = 2412
        // pages.
        int monthCount = CalendarUtils.countMonth(startYear, startMonth, endYear, endMonth);
        adapter = new CalendarAdapter(monthCount, startYear, startMonth);
        adapter.setEnableDate(enableStartYear, enableStartMonth, enableStartDate, enableEndYear, enableEndMonth, enableEndDate);
        adapter.putSelectedDates(initSelectedDates);
        adapter.setAttrsBean(attrsBean);
        setAdapter(adapter);
        // countMonth counts inclusively, so 1 is subtracted for a 0-based position; January of the
        // current year gives 100 * 12 + 1 - 1 = 1200.
        setCurrentItem(CalendarUtils.countMonth(startYear, startMonth, initYear, initMonth) - 1);

        // Posted, so the listener hears of the first month after showContent returns.
        post(new Runnable() {
            @Override
            public void run() {
                // An end month before the start month leaves no page to report.
                if (adapter.getCount() == 0) {
                    return;
                }
                // The month comes from the position, as the adapter gives it to the page, since a
                // pager not yet laid out or hidden has instantiated no page.
                int[] ym = CalendarUtils.getPositionYM(adapter.startYear, adapter.startMonth, getCurrentItem());
                // The listener is read when the runnable runs, so one set right after showContent
                // still hears the first month.
                if (changeListenter != null) {
                    changeListenter.onMonthChange(ym[0], ym[1]);
                }
            }
        });
    }

    /**
     * Receives the year and 1-based month of the page brought into view.
     */
    public interface OnChangeListenter {
        void onMonthChange(int year, int month);
    }
}
