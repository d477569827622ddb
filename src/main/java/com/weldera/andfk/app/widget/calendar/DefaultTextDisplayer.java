/*
 * Default lunar-line rule: the text is the bean's own label, coloured with the holiday colour when
 * the date has a solar or lunar holiday.
 */
package com.weldera.andfk.app.widget.calendar;

public class DefaultTextDisplayer implements ITextDisplayer {
    @Override
    public String getLunarText(CalendarBean bean) {
        return bean.getLunarText();
    }

    @Override
    public int getLunarTextColor(CalendarBean bean, AttrsBean attrs) {
        return bean.isHoliday() ? attrs.getHolidayNormalTextColor() : attrs.getLunarNormalTextColor();
    }
}
