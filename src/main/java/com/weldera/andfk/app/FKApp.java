/*
 * Application base that creates one ActivityHelper per process and hands it out through
 * getActivityHelper.
 */
package com.weldera.andfk.app;

import android.app.Application;

import com.weldera.andfk.app.helper.ActivityHelper;

/**
 * Application基类, 持有所有已创建的FK Activity
 */
public class FKApp extends Application {

    public ActivityHelper activityHelper = new ActivityHelper();

    public ActivityHelper getActivityHelper() {
        return activityHelper;
    }
}
