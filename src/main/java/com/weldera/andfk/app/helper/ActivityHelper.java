/*
 * Keeps an ordered list of activities, each held at most once, and can finish all of them, newest
 * first.
 */
package com.weldera.andfk.app.helper;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity操作类
 */
public class ActivityHelper {

    /**
     * Activity列表
     */
    public List<Activity> activities = new LinkedList<>();

    /**
     * 添加Activity
     */
    public void add(Activity activity) {
        // Removing first keeps each activity in the list once and moves an activity that is added
        // again to the end.
        remove(activity);
        activities.add(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        // Walks from the newest entry; the bounds check skips indexes the list no longer has if it
        // shrinks during the loop.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (i < activities.size()) {
                Activity activity = activities.get(i);
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 删除Activity
     */
    public void remove(Activity activity) {
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            // Matches by identity and removes only the first occurrence.
            if (activities.get(i) == activity) {
                activities.remove(i);
                return;
            }
        }
    }
}
