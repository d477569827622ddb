/*
 * Looks up fixed-date Gregorian holiday names from two parallel arrays.
 */
package com.weldera.andfk.app.widget.calendar;

/**
 * 公历节日
 */
public class SolarUtils {

    /**
     * Fixed-date holidays, keyed by month * 100 + date.
     */
    public static final int[] HOLIDAY_DATES = {101, 214, 308, 312, 401, 501, 504, 601, 701, 801, 910, 1001, 1225};
    /**
     * Parallel to HOLIDAY_DATES: the name at each index belongs to the date at the same index.
     */
    public static final String[] HOLIDAY_NAMES = {"元旦", "情人节", "妇女节", "植树节", "愚人节", "劳动节", "青年节",
            "儿童节", "建党节", "建军节", "教师节", "国庆节", "圣诞节"};

    /**
     * @return 节日名称, 非节日返回null
     */
    public static String getSolarHoliday(int year, int month, int date) {
        // For example, month 10, date 1 gives 1001, which is found at index 11, so 国庆节 is
        // returned.
        int key = month * 100 + date;
        for (int i = 0; i < HOLIDAY_DATES.length; i++) {
            if (HOLIDAY_DATES[i] == key) {
                return HOLIDAY_NAMES[i];
            }
        }
        return null;
    }
}
