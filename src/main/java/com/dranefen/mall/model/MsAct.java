/*
 * Holds one flash-sale session's time range and open flag. It works out the session's status,
 * status label, HH:mm name and whether it starts today, all from the current clock.
 */
package com.dranefen.mall.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 秒杀场次：开始、结束时间和是否开放
 */
public class MsAct implements Serializable {
    public static final long serialVersionUID = 1L;

    public Date startTime;
    public Date endTime;
    public int isopen;

    public MsAct(Date startTime, Date endTime, int isopen) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.isopen = isopen;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * 0: 无场次, 1: 未开始, 2: 进行中, 3: 已结束, 4: 已抢完(进行中但未开放)
     */
    public int calcStatus() {
        // A missing start or end time means there is no session; getStatusDesc then returns an
        // empty string.
        if (startTime == null || endTime == null) {
            return 0;
        }
        long now = System.currentTimeMillis();
        // The start time is inclusive and the end time exclusive. At exactly startTime the status
        // is already 2 or 4, and at exactly endTime it is 3.
        if (now < startTime.getTime()) {
            return 1;
        }
        if (now < endTime.getTime()) {
            // Inside the window, isopen 1 gives status 2 and any other value gives 4.
            return isopen == 1 ? 2 : 4;
        }
        return 3;
    }

    /** 场次名：开始时间 HH:mm */
    public String getSessionName() {
        // Formats in the device's default time zone; a null start gives an empty name.
        return startTime == null ? "" : new SimpleDateFormat("HH:mm", Locale.CHINA).format(startTime);
    }

    public String getStatusDesc() {
        switch (calcStatus()) {
            case 1:
                return "即将开抢";
            case 2:
                return "正在秒杀";
            case 3:
                return "已结束";
            case 4:
                return "已抢完";
        }
        // Status 0 falls through to an empty label.
        return "";
    }

    public boolean isTodaySession() {
        if (startTime == null) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.setTime(startTime);
        // Compares year and day of year in the default time zone, so a session that started at
        // 23:30 the day before does not count as today.
        return today.get(Calendar.YEAR) == start.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == start.get(Calendar.DAY_OF_YEAR);
    }
}
