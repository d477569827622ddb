/*
 * Pager adapter that serves one MonthView per month, counting monthCount months from startYear and
 * startMonth, and reuses pages that scroll out. The selection is kept in a SparseArray keyed by a
 * yyyymmdd-style integer, so each date appears once, and getSelectedDates hands out a date-sorted
 * copy. A new page gets the AttrsBean, the enable range and a listener that replaces the whole
 * held selection and pushes it to every attached page. These settings are applied only when a page
 * is created, so setAttrsBean and setEnableDate must come before the first instantiateItem.
 */
package com.weldera.andfk.app.widget.calendar;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.weldera.andfk.app.util.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class CalendarAdapter extends PagerAdapter {
    public int monthCount;
    public int startYear, startMonth;
    public AttrsBean attrsBean;
    /**
     * Pages removed by destroyItem, reused first in first out; a reused page keeps the settings
     * and listener it was created with.
     */
    public LinkedList<MonthView> recycledViews;
    /**
     * Pages currently attached, keyed by pager position; the selection listener and CalendarView
     * read it.
     */
    public SparseArray<MonthView> views;
    /**
     * Keyed by year * 10000 + month * 100 + day; with month and day below 100 keys never collide
     * and sort like dates, and a second bean for the same day replaces the first.
     */
    public SparseArray<CalendarBean> selectedDates;

    /**
     * Copied into each MonthView when it is created; later changes do not reach existing pages.
     */
    public int enableStartYear, enableStartMonth, enableStartDate;
    public int enableEndYear, enableEndMonth, enableEndDate;

    public CalendarAdapter(int monthCount, int startYear, int startMonth) {
        recycledViews = new LinkedList<>();
        views = new SparseArray<>();
        selectedDates = new SparseArray<>();
        this.monthCount = monthCount;
        this.startYear = startYear;
        this.startMonth = startMonth;
    }

    /**
     * Each date is formatted as a zero-padded yyyymmdd string and parsed back to an int, which
     * orders dates the same way as the selection keys.
     */
    private void sortByDate(List<CalendarBean> calendarBeans) {
        Collections.sort(calendarBeans, new Comparator<CalendarBean>() {
            @Override
            public int compare(CalendarBean o1, CalendarBean o2) {
                Integer i1 = StringUtils.parseInt(StringUtils.format("%04d%02d%02d", o1.getSolarYear(), o1.getSolarMonth(), o1.getSolarDate()));
                Integer i2 = StringUtils.parseInt(StringUtils.format("%04d%02d%02d", o2.getSolarYear(), o2.getSolarMonth(), o2.getSolarDate()));
                return i1.compareTo(i2);
            }
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Dropping the page from views keeps later selection pushes away from detached pages
        // before it is queued for reuse.
        MonthView v = (MonthView) object;
        container.removeView(v);
        views.remove(position);
        recycledViews.addLast(v);
    }

    @Override
    public int getCount() {
        return monthCount;
    }

    /**
     * Builds a fresh list on each call, sorted from earliest to latest date, so callers can change
     * it without touching the held selection.
     */
    public List<CalendarBean> getSelectedDates() {
        List<CalendarBean> dates = new LinkedList<>();
        for (int i = 0; i < selectedDates.size(); i++) {
            int key = selectedDates.keyAt(i);
            dates.add(selectedDates.get(key));
        }
        sortByDate(dates);
        return dates;
    }

    public SparseArray<MonthView> getViews() {
        return views;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MonthView v;
        // Only brand-new pages get the attrs, enable range and listener; the reuse branch skips
        // that setup.
        if (recycledViews.isEmpty()) {
            v = new MonthView(container.getContext());
            v.setAttrsBean(attrsBean);
            v.setEnableDate(enableStartYear, enableStartMonth, enableStartDate, enableEndYear, enableEndMonth, enableEndDate);
            v.setOnSelectedChangeListenter(new MonthView.OnSelectedChangeListenter() {
                @Override
                public void onSelectedChange(List<CalendarBean> calendarBeans) {
                    // The view hands the whole selection: it replaces the held one and every page
                    // shown is given it.
                    selectedDates.clear();
                    putSelectedDates(calendarBeans);
                    for (int i = 0; i < views.size(); i++) {
                        // getSelectedDates is called per page, so each page gets its own list.
                        views.valueAt(i).initSelectedDates(getSelectedDates());
                    }
                }
            });
        } else {
            v = recycledViews.removeFirst();
        }
        // Maps the pager position to a year and 1-based month counted from startYear and
        // startMonth.
        int[] ym = CalendarUtils.getPositionYM(startYear, startMonth, position);
        v.setMonth(ym[0], ym[1]);
        // The selection is applied after setMonth so the page marks dates in its new month.
        v.initSelectedDates(getSelectedDates());
        container.addView(v);
        // Recorded so selection pushes and CalendarView.onPageSelected can find the page by
        // position.
        views.put(position, v);
        return v;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the MonthView itself.
        return view == object;
    }

    public void putSelectedDates(List<CalendarBean> calendarBeans) {
        // A null list, as when no initial selection was set, leaves the selection unchanged.
        if (calendarBeans == null) {
            return;
        }
        for (CalendarBean bean : calendarBeans) {
            int key = bean.getSolarYear() * 10000 + bean.getSolarMonth() * 100 + bean.getSolarDate();
            selectedDates.put(key, bean);
        }
    }

    public void setAttrsBean(AttrsBean attrsBean) {
        this.attrsBean = attrsBean;
    }

    public void setEnableDate(int enableStartYear, int enableStartMonth, int enableStartDate, int enableEndYear, int enableEndMonth, int enableEndDate) {
        this.enableStartYear = enableStartYear;
        this.enableStartMonth = enableStartMonth;
        this.enableStartDate = enableStartDate;
        this.enableEndYear = enableEndYear;
        this.enableEndMonth = enableEndMonth;
        this.enableEndDate = enableEndDate;
    }
}
