/*
 * Adds a handler and event bus registration to the loading-overlay contract for activities;
 * FKFragmentActivity implements it.
 */
package com.weldera.andfk.app.view;

import android.app.Activity;

import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.impl.WeakHandler;

/**
 * Activity辅助接口
 */

public interface IActivity extends ILoading{

    WeakHandler<Activity> getHandler();

    void registerEventBus(OnEventBusListener listener);

}
