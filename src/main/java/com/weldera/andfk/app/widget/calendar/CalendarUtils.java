package com.weldera.andfk.app.widget.calendar;

import java.util.Calendar;

public class CalendarUtils {

    public static int countMonth(int startYear, int startMonth, int endYear, int endMonth) {
        // Inclusive count, e.g. 2024-11 to 2025-02 gives 12 + (2-11+1) = 4.
        return (endYear - startYear) * 12 + (endMonth - startMonth + 1);
    }

    public static int[] getCurrentYM() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1};
    }

    public static int getDayOfWeekForFirstDate(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getMaxDate(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 first, so today's 29th-31st does not roll a shorter month into the next one.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * Months pass straight into Calendar, so both must use the same base; the day difference is
     * rounded, so a daylight-saving hour does not cost a day.
     */
    public static int getPosition(int startYear, int startMonth, int startDate, int endYear, int endMonth, int endDate) {
        Calendar start = Calendar.getInstance();
        start.set(startYear, startMonth, startDate, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(endYear, endMonth, endDate, 0, 0, 0);
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }

    public static int[] getPositionYM(int startYear, int startMonth, int position) {
        // With startMonth 12 and position 1: month 13 becomes 1 and the year goes up by one.
        int year = startYear + (position / 12);
        int month = startMonth + (position % 12);
        if (month > 12) {
            // For month 24 this gives 0, not 12.
            month = month % 12;
            year++;
        }
        return new int[]{year, month};
    }
}
