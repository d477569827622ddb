/*
 * Robolectric tests for CalendarView and its lunar calendar helpers. The show helper builds a view
 * that spans 2019-01 to 2021-12 and opens at 2020-01, with dates enabled only from 2019-01-01 to
 * 2020-01-28, and it records each month-change callback. The tap helper turns a date into the
 * centre of its grid cell and sends a down and an up touch to a MonthView. The tests cover the
 * month grid, lunar texts and holidays, single and multi choice across pages, the first-month
 * callback of a hidden view, and LunarUtils conversions and solar terms.
 */
package com.weldera.andfk.app.widget.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    /**
     * Each callback appends year-month, so the list's toString reads like [2020-1, 2020-2].
     */
    private final List<String> monthChanges = new ArrayList<>();

    private CalendarView show(int chooseType) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView view = new CalendarView(activity);
        view.attrsBean.chooseType = chooseType;
        view.setStartMonth(2019, 1);
        view.setEndMonth(2021, 12);
        view.setInitMonth(2020, 1);
        view.setEnableStartDate(2019, 1, 1);
        view.setEnableEndDate(2020, 1, 28);
        view.setOnChangeListenter(new CalendarView.OnChangeListenter() {
            @Override
            public void onMonthChange(int year, int month) {
                monthChanges.add(year + "-" + month);
            }
        });
        // showContent is called only after every range and the listener are set, and the view is
        // attached and the looper idled before any page is read.
        view.showContent();
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * The page on screen is the adapter's view at the pager's current item.
     */
    private static MonthView page(CalendarView view) {
        return view.adapter.getViews().get(view.getCurrentItem());
    }

    /** Taps the cell of the given date, as a finger would. */
    private static void tap(MonthView v, int date) {
        // Dates fill the grid row by row from firstColumn, so the cell index is firstColumn + date
        // - 1. For example, with firstColumn 3, date 15 is cell 17, which is column 3 of row 2,
        // centred at x = 3.5 cell widths and y = 2.5 cell heights.
        int cell = v.firstColumn + date - 1;
        float x = (cell % 7 + 0.5f) * v.getCellWidth();
        float y = (cell / 7 + 0.5f) * v.getCellHeight();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap on that cell.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Joins each bean's solar date as year-month-date, in list order and separated by spaces, for
     * example 2019-12-31 2020-1-3.
     */
    private static String dates(List<CalendarBean> beans) {
        StringBuilder sb = new StringBuilder();
        for (CalendarBean b : beans) {
            sb.append(b.getSolarYear()).append('-').append(b.getSolarMonth()).append('-').append(b.getSolarDate()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void showsMonthWithLunarDatesAndHolidaysAndChoosesOneDay() {
        CalendarView view = show(CalendarView.CHOOSE_TYPE_SINGLE);
        MonthView month = page(view);
        assertEquals(2020, month.getYear());
        assertEquals(1, month.getMonth());
        // The grid holds one bean per day of the month, indexed from 0 for the 1st, so beans[24]
        // is 2020-01-25.
        assertEquals(31, month.beans.length);
        assertEquals(3, month.firstColumn); // 2020-01-01 is a Wednesday
        assertEquals("[2020-1]", monthChanges.toString());

        CalendarBean newYear = month.beans[24];
        assertEquals("正月", newYear.getLunarMonth());
        assertEquals("初一", newYear.getLunarDate());
        assertEquals("春节", newYear.getLunarText());
        assertEquals("除夕", month.beans[23].getLunarText());
        assertEquals("初二", month.beans[25].getLunarText());
        assertEquals("元旦", month.beans[0].getLunarText());
        assertEquals("小寒", month.beans[5].getLunarText());
        assertEquals("大寒", month.beans[19].getLunarText());
        assertEquals("腊八节", month.beans[1].getLunarText());
        assertEquals("十七", month.beans[10].getLunarText());

        // In single choice a second tap replaces the first, so only the 20th stays chosen, both in
        // the view and on the page.
        tap(month, 15);
        tap(month, 20);
        assertEquals("2020-1-20", dates(view.getSelectedDates()));
        assertEquals("2020-1-20", dates(month.selectedDates));

        // after the enabled range: not chosen
        tap(month, 29);
        assertEquals("2020-1-20", dates(view.getSelectedDates()));

        // Moving to February adds exactly one more month callback.
        view.nextMonth();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2020-1, 2020-2]", monthChanges.toString());
    }

    @Test
    public void singleChoiceOnAnotherMonthReplacesTheDayAndMultiChoiceToggles() {
        CalendarView view = show(CalendarView.CHOOSE_TYPE_SINGLE);
        MonthView january = page(view);
        tap(january, 10);
        view.previousMonth();
        shadowOf(Looper.getMainLooper()).idle();
        MonthView december = page(view);
        assertEquals(12, december.getMonth());
        // In single choice, a day tapped on the December page replaces the day chosen on the
        // January page.
        tap(december, 31);
        assertEquals("2019-12-31", dates(view.getSelectedDates()));
        // the January page, still held by the pager, shows the new selection too
        assertEquals("2019-12-31", dates(january.selectedDates));

        // Multi choice on a fresh view: taps on the 10th and 3rd add both, 31 December is added
        // from the previous page, and a second tap on the 10th removes it; the result lists
        // 2019-12-31 first even though the 3rd was tapped earlier.
        view = show(CalendarView.CHOOSE_TYPE_MULTI);
        january = page(view);
        tap(january, 10);
        tap(january, 3);
        view.previousMonth();
        shadowOf(Looper.getMainLooper()).idle();
        tap(page(view), 31);
        // The January page is tapped while it is no longer the current item, and the tap still
        // toggles the 10th off.
        tap(january, 10);
        assertEquals("2019-12-31 2020-1-3", dates(view.getSelectedDates()));
    }

    @Test
    public void hiddenCalendarTellsItsFirstMonthWithNoPageBuilt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView view = new CalendarView(activity);
        // The view is GONE, yet showContent still reports the initial month exactly once.
        view.setVisibility(View.GONE);
        view.setStartMonth(2019, 1);
        view.setInitMonth(2020, 1);
        view.setOnChangeListenter((year, month) -> monthChanges.add(year + "-" + month));
        view.showContent();
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2020-1]", monthChanges.toString());
    }

    @Test
    public void lunarCalendarRules() {
        // leap fourth month of 2020, then the fifth month
        assertArrayEquals(new String[]{"闰四月", "初一", null}, LunarUtils.solarToLunar(2020, 5, 23));
        assertArrayEquals(new String[]{"五月", "初一", null}, LunarUtils.solarToLunar(2020, 6, 21));
        assertArrayEquals(new String[]{"五月", "初五", "端午节"}, LunarUtils.solarToLunar(2020, 6, 25));
        assertArrayEquals(new String[]{"八月", "十五", "中秋节"}, LunarUtils.solarToLunar(2020, 10, 1));
        // a 29-day twelfth month ends on 廿九, which is 除夕
        assertArrayEquals(new String[]{"腊月", "廿九", "除夕"}, LunarUtils.solarToLunar(2022, 1, 31));
        // 1900-01-31 converts, while the day before it gives empty month and day texts and no
        // festival; 2100-02-09 still converts.
        assertArrayEquals(new String[]{"正月", "初一", "春节"}, LunarUtils.solarToLunar(1900, 1, 31));
        assertArrayEquals(new String[]{"正月", "初一", "春节"}, LunarUtils.solarToLunar(2100, 2, 9));
        assertArrayEquals(new String[]{"", "", null}, LunarUtils.solarToLunar(1900, 1, 30));
        // solar terms fall on one day each
        assertEquals("清明", LunarUtils.getTermString(2020, 4, 4));
        // The day after a solar term gives null, not a text.
        assertNull(LunarUtils.getTermString(2020, 4, 5));
        assertEquals("冬至", LunarUtils.getTermString(2021, 12, 21));
        assertEquals("小寒", LunarUtils.getTermString(2019, 1, 5));
        // a solar holiday goes before a term and a lunar date
        assertEquals("国庆节", new CalendarBean(2020, 10, 1).getLunarText());
        // With no holiday or term on that day, the first day of a lunar month shows the month's
        // name, here the leap fourth month; other days show the date text, as beans[10] does
        // above.
        assertEquals("闰四月", new CalendarBean(2020, 5, 23).getLunarText());
    }
}
