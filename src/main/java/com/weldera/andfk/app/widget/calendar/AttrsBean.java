/*
 * Holds the look and behaviour settings shared by the calendar: solar and lunar text sizes,
 * normal, selected, holiday and disabled colours, the selected background, the choose type and the
 * lunar-text displayer. The constructor first sets the sp-based default sizes and a
 * DefaultTextDisplayer, then overrides each value found in the CalendarView styleable attributes.
 * Attributes that are absent keep their defaults because each read passes the current field as its
 * fallback.
 */
package com.weldera.andfk.app.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.weldera.andfk.app.R;
import com.weldera.andfk.app.util.DisplayUtils;

/**
 * 自定义属性集合
 */
public class AttrsBean {
    /**
     * Size in pixels; defaults to 14sp, converted in the constructor.
     */
    public float solarTextSize;
    /**
     * Size in pixels; defaults to 8sp, converted in the constructor.
     */
    public float lunarTextSize;
    /**
     * Colours are ARGB ints; these initial values stand whenever the matching attribute is absent.
     */
    public int solarNormalTextColor = Color.BLACK;
    public int solarSelectedTextColor = Color.WHITE;
    public int lunarNormalTextColor = Color.GRAY;
    public int lunarSelectedTextColor = Color.WHITE;
    public int holidayNormalTextColor = Color.GRAY;
    public int holidaySelectedTextColor = Color.WHITE;

    //不可用日期的文字颜色
    public int disabledTextColor = 0xffaaaaaa;

    /**
     * Stays null unless the selected_background attribute is set.
     */
    public Drawable selectedBackground;

    /**
     * Either CHOOSE_TYPE_SINGLE (0) or CHOOSE_TYPE_MULTI (1), read from the chooseType attribute
     * as a plain int.
     */
    public int chooseType = CalendarView.CHOOSE_TYPE_SINGLE;

    /**
     * Decides the text and colour of each date's lunar line; a DefaultTextDisplayer until
     * setTextDisplayer replaces it.
     */
    public ITextDisplayer textDisplayer;

    /**
     * Sizes are set before loadAttributes because they serve as the fallbacks for the size
     * attributes.
     */
    public AttrsBean(Context context, @Nullable AttributeSet attrs) {
        solarTextSize = DisplayUtils.sp2px(context, 14);
        lunarTextSize = DisplayUtils.sp2px(context, 8);
        textDisplayer = new DefaultTextDisplayer();
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, @Nullable AttributeSet attrs) {
        // A view built in code passes null attrs, so every default stays.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        solarTextSize = a.getDimension(R.styleable.CalendarView_solar_textSize, solarTextSize);
        solarNormalTextColor = a.getColor(R.styleable.CalendarView_solar_normal_textColor, solarNormalTextColor);
        solarSelectedTextColor = a.getColor(R.styleable.CalendarView_solar_selected_textColor, solarSelectedTextColor);
        lunarTextSize = a.getDimension(R.styleable.CalendarView_lunar_textSize, lunarTextSize);
        lunarNormalTextColor = a.getColor(R.styleable.CalendarView_lunar_normal_textColor, lunarNormalTextColor);
        lunarSelectedTextColor = a.getColor(R.styleable.CalendarView_lunar_selected_textColor, lunarSelectedTextColor);
        holidayNormalTextColor = a.getColor(R.styleable.CalendarView_holiday_normal_textColor, holidayNormalTextColor);
        holidaySelectedTextColor = a.getColor(R.styleable.CalendarView_holiday_selected_textColor, holidaySelectedTextColor);
        disabledTextColor = a.getColor(R.styleable.CalendarView_disabled_textColor, disabledTextColor);
        // Unlike the other reads this has no fallback, so the field is null when the attribute is
        // absent.
        selectedBackground = a.getDrawable(R.styleable.CalendarView_selected_background);
        chooseType = a.getInt(R.styleable.CalendarView_chooseType, chooseType);
        // The TypedArray must not be read after recycle.
        a.recycle();
    }

    public int getChooseType() {
        return chooseType;
    }

    public int getDisabledTextColor() {
        return disabledTextColor;
    }

    public int getHolidayNormalTextColor() {
        return holidayNormalTextColor;
    }

    public int getHolidaySelectedTextColor() {
        return holidaySelectedTextColor;
    }

    public int getLunarNormalTextColor() {
        return lunarNormalTextColor;
    }

    public int getLunarSelectedTextColor() {
        return lunarSelectedTextColor;
    }

    public float getLunarTextSize() {
        return lunarTextSize;
    }

    public Drawable getSelectedBackground() {
        return selectedBackground;
    }

    public int getSolarNormalTextColor() {
        return solarNormalTextColor;
    }

    public int getSolarSelectedTextColor() {
        return solarSelectedTextColor;
    }

    public float getSolarTextSize() {
        return solarTextSize;
    }

    public ITextDisplayer getTextDisplayer() {
        return textDisplayer;
    }

    /**
     * Only readers that call getTextDisplayer after this see the new displayer.
     */
    public void setTextDisplayer(ITextDisplayer textDisplayer) {
        this.textDisplayer = textDisplayer;
    }
}
