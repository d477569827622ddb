/*
 * Represents one solar date together with its weekday, solar holiday, lunar month and day, lunar
 * holiday and solar term, all computed once at construction with SolarUtils and LunarUtils.
 * getLunarText picks a single label for the small lunar line, and isHoliday tells whether either
 * holiday name is present.
 */
package com.weldera.andfk.app.widget.calendar;

import android.text.TextUtils;

import java.util.Calendar;

public class CalendarBean {
    /**
     * solarMonth is 1-based; solarDateOfWeek uses Calendar's constants, where Sunday is 1.
     */
    public int solarYear, solarMonth, solarDate, solarDateOfWeek;

    public String solarHoliday;
    public String lunarMonth, lunarDate, lunarHoliday, lunarTerm;

    public CalendarBean(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so 1 is subtracted; a lenient Calendar rolls an
        // out-of-range day into the next month.
        calendar.set(year, month - 1, date);
        initFromCalendar(calendar);
    }

    public CalendarBean(Calendar calendar) {
        initFromCalendar(calendar);
    }

    private void initFromCalendar(Calendar calendar) {
        solarYear = calendar.get(Calendar.YEAR);
        // Converted back to a 1-based month.
        solarMonth = calendar.get(Calendar.MONTH) + 1;
        solarDate = calendar.get(Calendar.DATE);
        solarDateOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        solarHoliday = SolarUtils.getSolarHoliday(solarYear, solarMonth, solarDate);

        // The array holds lunar month, lunar day and lunar holiday, in that order.
        String[] arr = LunarUtils.solarToLunar(solarYear, solarMonth, solarDate);
        lunarMonth = arr[0];
        lunarDate = arr[1];
        lunarHoliday = arr[2];
        lunarTerm = LunarUtils.getTermString(solarYear, solarMonth, solarDate);
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public String getLunarHoliday() {
        return lunarHoliday;
    }

    public String getLunarMonth() {
        return lunarMonth;
    }

    public String getLunarTerm() {
        return lunarTerm;
    }

    /**
     * Label priority: solar holiday, then lunar holiday, then solar term, then the lunar day.
     */
    public String getLunarText() {
        if (!TextUtils.isEmpty(solarHoliday)) {
            return solarHoliday;
        }
        if (!TextUtils.isEmpty(lunarHoliday)) {
            return lunarHoliday;
        }
        if (!TextUtils.isEmpty(lunarTerm)) {
            return lunarTerm;
        }
        // On the first lunar day the month name is shown in place of the day.
        return TextUtils.equals(lunarDate, "初一") ? lunarMonth : lunarDate;
    }

    public int getSolarDate() {
        return solarDate;
    }

    public int getSolarDateOfWeek() {
        return solarDateOfWeek;
    }

    public String getSolarHoliday() {
        return solarHoliday;
    }

    public int getSolarMonth() {
        return solarMonth;
    }

    public int getSolarYear() {
        return solarYear;
    }

    /**
     * A solar term alone does not count as a holiday.
     */
    public boolean isHoliday() {
        return !TextUtils.isEmpty(solarHoliday) || !TextUtils.isEmpty(lunarHoliday);
    }
}
