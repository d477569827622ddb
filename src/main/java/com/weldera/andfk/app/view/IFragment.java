/*
 * Fragment counterpart of IActivity: loading overlays, a handler holding the fragment, event bus
 * registration and view lookup. FKFragment implements it.
 */
package com.weldera.andfk.app.view;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.impl.WeakHandler;

/**
 * Fragment辅助接口
 */

public interface IFragment extends ILoading{

    <T extends View> T findViewById(int id);

    WeakHandler<Fragment> getHandler();

    void registerEventBus(OnEventBusListener listener);

}
