/*
 * Converts Gregorian dates to lunar dates and names, and finds the days on which solar terms
 * begin, all through static methods. toJdn turns a date into a day count from BASE_JDN.
 * solarToLunarNumbers walks that count through whole lunar years and then months, sizing each from
 * the LUNAR_INFO bit fields through yearDays, monthDays, leapMonth and leapDays. solarToLunar
 * turns the result into Chinese text plus a festival name. Solar terms are separate: getTermString
 * compares the sun's longitude from sunApparentLongitude at the start and end of a Beijing-time
 * day.
 */
package com.weldera.andfk.app.widget.calendar;

/**
 * 农历与二十四节气<br>
 * 农历按1900-2100年的农历信息表推算(1900-01-31为庚子年正月初一);
 * 节气按太阳视黄经(每15度一个节气)在北京时间当日内的交点计算
 */
public class LunarUtils {

    /**
     * One entry per lunar year from 1900: bits 4-15 are months 12..1 (1 = 30 days, 0 = 29 days),
     * bits 0-3 the leap month (0 = none), bit 16 the leap month's length (1 = 30 days).
     */
    public static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
            0x0d520 // 2100
    };

    /**
     * Indexed by lunar month minus one.
     */
    public static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
            "十月", "冬月", "腊月"};
    /**
     * DATE_TENS is indexed by date / 10 and DATE_UNITS by date % 10 - 1; solarToLunar handles
     * dates 10, 20 and 30 on their own because their unit index would be -1.
     */
    public static final String[] DATE_TENS = {"初", "十", "廿", "三"};
    public static final String[] DATE_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Indexed by the sun's apparent longitude / 15, starting at 0 degrees (春分).
     */
    public static final String[] TERM_NAMES = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水",
            "惊蛰"};

    /**
     * Julian day number of 1900-01-31, the first day of lunar year 1900.
     */
    public static final int BASE_JDN = 2415051;

    /**
     * Reads the low four bits of the year's entry; the year must lie in 1900..2100 or the array
     * index goes out of bounds, and the same holds for every other table lookup.
     */
    public static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    public static int leapDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    public static int monthDays(int year, int month) {
        // Shifting 0x10000 right by the month picks that month's bit: month 1 tests 0x8000 (bit
        // 15) and month 12 tests 0x10 (bit 4).
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    public static int yearDays(int year) {
        int sum = 0;
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(year, m);
        }
        return sum + leapDays(year);
    }

    /**
     * Julian day number of a Gregorian date.
     */
    public static int toJdn(int year, int month, int date) {
        // Integer arithmetic that counts months from March so February comes last; a is 1 for
        // January and February, which are moved into the previous year. Example 1900-01-31: a = 1,
        // y = 6699, m = 10, so 31 + 306 + 2445135 + 1674 - 66 + 16 - 32045 = 2415051, equal to
        // BASE_JDN.
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        return date + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    /**
     * 公历转农历
     *
     * @return {lunar year, lunar month, lunar date, 1 if leap month else 0}, or null outside the table
     */
    public static int[] solarToLunarNumbers(int year, int month, int date) {
        // Days since lunar new year 1900; any date before 1900-01-31 gives a negative count and
        // yields null.
        int days = toJdn(year, month, date) - BASE_JDN;
        if (days < 0) {
            return null;
        }
        int lunarYear = 1900;
        // Strips whole lunar years. The bound check after each increment returns null once the
        // count runs past 2100, before yearDays would index beyond the table.
        while (days >= yearDays(lunarYear)) {
            days -= yearDays(lunarYear);
            lunarYear++;
            if (lunarYear - 1900 >= LUNAR_INFO.length) {
                return null;
            }
        }
        int leap = leapMonth(lunarYear);
        int lunarMonth = 1;
        boolean isLeap = false;
        // Walks the months in order and places the leap month straight after the regular month
        // with the same number, so with leap month 4 the order is 1, 2, 3, 4, leap 4, 5 and so on.
        // The loop ends inside the year because days is already below yearDays.
        while (true) {
            int md = isLeap ? leapDays(lunarYear) : monthDays(lunarYear, lunarMonth);
            if (days < md) {
                break;
            }
            days -= md;
            if (!isLeap && leap == lunarMonth) {
                isLeap = true;
            } else {
                isLeap = false;
                lunarMonth++;
            }
        }
        // days is now the zero-based offset inside the month, so 1 is added to get the date.
        return new int[]{lunarYear, lunarMonth, days + 1, isLeap ? 1 : 0};
    }

    /**
     * 公历转农历
     *
     * @return {农历月, 农历日, 农历节日(无则null)}; outside 1900-01-31..lunar year 2100 the texts are empty
     */
    public static String[] solarToLunar(int year, int month, int date) {
        int[] lunar = solarToLunarNumbers(year, month, date);
        if (lunar == null) {
            return new String[]{"", "", null};
        }
        int lm = lunar[1];
        int ld = lunar[2];
        boolean isLeap = lunar[3] == 1;
        String monthText = (isLeap ? "闰" : "") + MONTH_NAMES[lm - 1];
        String dateText;
        if (ld == 10) {
            dateText = "初十";
        } else if (ld == 20) {
            dateText = "二十";
        } else if (ld == 30) {
            dateText = "三十";
        } else {
            // For example, date 15 gives DATE_TENS[1] + DATE_UNITS[4] = 十五, date 21 gives 廿一 and
            // date 3 gives 初三.
            dateText = DATE_TENS[ld / 10] + DATE_UNITS[ld % 10 - 1];
        }
        String holiday = null;
        // Festivals are matched only in regular months, so a leap fifth month never reports 端午节.
        if (!isLeap) {
            holiday = getLunarHoliday(lunar[0], lm, ld);
        }
        return new String[]{monthText, dateText, holiday};
    }

    private static String getLunarHoliday(int lunarYear, int month, int date) {
        switch (month * 100 + date) {
            case 101:
                return "春节";
            case 115:
                return "元宵节";
            case 505:
                return "端午节";
            case 707:
                return "七夕";
            case 715:
                return "中元节";
            case 815:
                return "中秋节";
            case 909:
                return "重阳节";
            case 1208:
                return "腊八节";
            case 1223:
                return "小年";
        }
        // 除夕: the last day of the twelfth month, 29 or 30
        if (month == 12 && date == monthDays(lunarYear, 12)) {
            return "除夕";
        }
        return null;
    }

    /**
     * 节气
     *
     * @return 当日交节的节气名称, 无则null
     */
    public static String getTermString(int year, int month, int date) {
        // 00:00 Beijing time (UTC+8) of the day, as a Julian date
        double jd = toJdn(year, month, date) - 0.5 - 8 / 24.0;
        // Sampling the longitude at the start of the day and one day later brackets any term that
        // begins within that Beijing-time day.
        double start = sunApparentLongitude(jd);
        double end = sunApparentLongitude(jd + 1);
        // On the day of 春分 the longitude wraps from near 360 to near 0; adding 360 to end keeps it
        // above start so the index still changes.
        if (end < start) {
            end += 360;
        }
        int startIndex = (int) Math.floor(start / 15);
        // A term begins when the day crosses a multiple of 15 degrees, which shows as a change of
        // index. Example: start 359.9 and end 0.9 + 360 = 360.9 give indexes 23 and 24, and 24 %
        // 24 = 0 names 春分.
        int endIndex = (int) Math.floor(end / 15);
        if (endIndex == startIndex) {
            return null;
        }
        return TERM_NAMES[endIndex % 24];
    }

    /**
     * Apparent ecliptic longitude of the sun in degrees [0, 360) (low-precision solar
     * coordinates, about 0.01 degree).
     */
    public static double sunApparentLongitude(double jd) {
        // t is Julian centuries since J2000.0 (JD 2451545.0). l0 is the sun's mean longitude, m
        // its mean anomaly and c the equation of centre, and the terms with omega correct for
        // nutation and aberration to give the apparent longitude.
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m)
                + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        // Java's % keeps the sign of the dividend, so a negative result is raised by 360 into [0,
        // 360).
        lambda %= 360;
        if (lambda < 0) {
            lambda += 360;
        }
        return lambda;
    }
}
