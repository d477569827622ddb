/*
 * Draws one month as a 7-column by 6-row grid starting on Sunday and lets taps select days.
 * setMonth builds one CalendarBean per day and works out the column of the 1st. setAttrsBean must
 * come before drawing or tapping: onDraw draws nothing without it, and selectDate reads the choose
 * type from it. The selection is shared with the caller only by copying: initSelectedDates copies
 * it in, taps edit that copy, and each change hands the listener a fresh copy. Days are compared
 * through an integer key, both for the enabled range and for selection.
 */
package com.weldera.andfk.app.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.weldera.andfk.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个月的日历视图: 7列(周日开始)x6行, 每格上为公历日期, 下为农历/节日/节气; 点击选择日期
 */
public class MonthView extends View {

    public static final int ROWS = 6;
    public static final int COLUMNS = 7;

    public int year, month;
    /**
     * Days of the shown month, beans[0] is the 1st.
     */
    public CalendarBean[] beans = new CalendarBean[0];
    /**
     * Column of the 1st (0 = Sunday).
     */
    public int firstColumn;

    public AttrsBean attrsBean;
    /**
     * Inclusive bounds set by setEnableDate. Until setEnableDate is called, both bounds are zero,
     * so no day counts as enabled, taps are ignored and every day is drawn in the disabled colour.
     */
    public int enableStartYear, enableStartMonth, enableStartDate;
    public int enableEndYear, enableEndMonth, enableEndDate;

    /**
     * The whole selection over all months, as handed in by initSelectedDates.
     */
    public List<CalendarBean> selectedDates = new ArrayList<>();
    public OnSelectedChangeListenter selectedChangeListenter;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Circle colour for selected days when attrsBean supplies no selected background.
     */
    public int selectedColor;

    public MonthView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        selectedColor = ContextCompat.getColor(context, R.color.fk_color_primary);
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

    public void setOnSelectedChangeListenter(OnSelectedChangeListenter listener) {
        this.selectedChangeListenter = listener;
    }

    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        int maxDate = CalendarUtils.getMaxDate(year, month);
        beans = new CalendarBean[maxDate];
        for (int i = 0; i < maxDate; i++) {
            beans[i] = new CalendarBean(year, month, i + 1);
        }
        // Subtracting one gives the zero-based column that onDraw and onTouchEvent use to map
        // between day index and grid cell.
        firstColumn = CalendarUtils.getDayOfWeekForFirstDate(year, month) - 1;
        invalidate();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public void initSelectedDates(List<CalendarBean> selectedDates) {
        // Copied, so edits made by tapping do not change the caller's list, and the caller's later
        // edits do not change this one.
        this.selectedDates = new ArrayList<>(selectedDates);
        invalidate();
    }

    private static int key(int year, int month, int date) {
        // Orders dates as plain integers: year 2000, month 3, date 5 gives 20000305, which sorts
        // below 20000401.
        return year * 10000 + month * 100 + date;
    }

    private static int key(CalendarBean bean) {
        return key(bean.getSolarYear(), bean.getSolarMonth(), bean.getSolarDate());
    }

    public boolean isDateEnabled(CalendarBean bean) {
        int k = key(bean);
        return k >= key(enableStartYear, enableStartMonth, enableStartDate)
                && k <= key(enableEndYear, enableEndMonth, enableEndDate);
    }

    public boolean isSelected(CalendarBean bean) {
        return indexOfSelected(bean) >= 0;
    }

    /**
     * Linear scan over the whole selection; beans from other months never match because the key
     * includes year and month.
     */
    private int indexOfSelected(CalendarBean bean) {
        int k = key(bean);
        for (int i = 0; i < selectedDates.size(); i++) {
            if (key(selectedDates.get(i)) == k) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Single choice replaces the selection with the day; multi choice toggles it. Days outside the
     * enabled range are ignored.
     */
    public void selectDate(CalendarBean bean) {
        if (!isDateEnabled(bean)) {
            return;
        }
        // Any choose type other than CHOOSE_TYPE_MULTI behaves as single choice.
        if (attrsBean.getChooseType() == CalendarView.CHOOSE_TYPE_MULTI) {
            int index = indexOfSelected(bean);
            if (index >= 0) {
                selectedDates.remove(index);
            } else {
                selectedDates.add(bean);
            }
        } else {
            selectedDates.clear();
            selectedDates.add(bean);
        }
        invalidate();
        if (selectedChangeListenter != null) {
            // The listener gets a fresh copy of the whole selection, so a list it keeps does not
            // follow later taps.
            selectedChangeListenter.onSelectedChange(new ArrayList<>(selectedDates));
        }
    }

    public float getCellWidth() {
        return getWidth() / (float) COLUMNS;
    }

    public float getCellHeight() {
        return getHeight() / (float) ROWS;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square cells; the height is the view's own, whatever the parent offers, so CalendarView
        // can wrap it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division rounds the cell size down first: width 703 gives 100 * 6 = 600, so
        // cells are 100 tall and about 100.4 wide.
        setMeasuredDimension(width, width / COLUMNS * ROWS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event is what makes the matching up event reach this view.
                return true;
            case MotionEvent.ACTION_UP:
                int column = (int) (event.getX() / getCellWidth());
                int row = (int) (event.getY() / getCellHeight());
                // Maps the tapped cell back to a day: with firstColumn 3, row 0 column 3 gives
                // index 0, the 1st, and the empty cells before it give negative indexes.
                int index = row * COLUMNS + column - firstColumn;
                // column reaches 7 only when the finger lifts exactly at the right edge; without
                // this check that tap would wrap into the first cell of the next row. Row 6, from
                // the bottom edge, already gives an index of at least 36, past beans.length.
                if (column < COLUMNS && index >= 0 && index < beans.length) {
                    selectDate(beans[index]);
                }
                // Called on every tap-up, so a click listener fires even when the tap hit an empty
                // cell or a disabled day.
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (attrsBean == null) {
            return;
        }
        float cw = getCellWidth();
        float ch = getCellHeight();
        ITextDisplayer displayer = attrsBean.getTextDisplayer();
        for (int i = 0; i < beans.length; i++) {
            CalendarBean bean = beans[i];
            // Shifts the day past the empty leading cells: with firstColumn 3 the 1st lands at
            // column 3 of row 0, and the 5th at cell 7, column 0 of row 1.
            int cell = i + firstColumn;
            float left = cell % COLUMNS * cw;
            float top = cell / COLUMNS * ch;
            boolean enabled = isDateEnabled(bean);
            boolean selected = isSelected(bean);
            if (selected) {
                Drawable bg = attrsBean.getSelectedBackground();
                if (bg != null) {
                    bg.setBounds((int) left, (int) top, (int) (left + cw), (int) (top + ch));
                    bg.draw(canvas);
                } else {
                    paint.setColor(selectedColor);
                    // The radius is half the shorter side, so the circle fits inside the cell.
                    canvas.drawCircle(left + cw / 2, top + ch / 2, Math.min(cw, ch) / 2, paint);
                }
            }
            int solarColor;
            int lunarColor;
            // Disabled takes precedence: a selected day outside the range gets the disabled text
            // colour, though its selection background above is still drawn.
            if (!enabled) {
                solarColor = lunarColor = attrsBean.getDisabledTextColor();
            } else if (selected) {
                solarColor = attrsBean.getSolarSelectedTextColor();
                lunarColor = bean.isHoliday() ? attrsBean.getHolidaySelectedTextColor() : attrsBean.getLunarSelectedTextColor();
            } else {
                solarColor = attrsBean.getSolarNormalTextColor();
                lunarColor = displayer.getLunarTextColor(bean, attrsBean);
            }
            float cx = left + cw / 2;
            paint.setTextSize(attrsBean.getSolarTextSize());
            paint.setColor(solarColor);
            canvas.drawText(String.valueOf(bean.getSolarDate()), cx, top + ch / 2, paint);
            paint.setTextSize(attrsBean.getLunarTextSize());
            paint.setColor(lunarColor);
            // The solar date's baseline sits at the cell's vertical centre, and the lunar text's
            // baseline 1.5 lunar text sizes below it.
            canvas.drawText(displayer.getLunarText(bean), cx, top + ch / 2 + attrsBean.getLunarTextSize() * 1.5f, paint);
        }
    }

    public interface OnSelectedChangeListenter {
        /**
         * @param calendarBeans the whole selection after the change
         */
        void onSelectedChange(List<CalendarBean> calendarBeans);
    }
}
