/*
 * Hook that decides the text and colour of each date's lunar line.
 */
package com.weldera.andfk.app.widget.calendar;

public interface ITextDisplayer {
    String getLunarText(CalendarBean bean);

    int getLunarTextColor(CalendarBean bean, AttrsBean attrs);
}
