/*
 * Registers itself with the bus through EventBusUtils and passes each EventBusMessage, on the main
 * thread, to one settable listener. The registered flag makes unregister do nothing unless
 * register ran first.
 */
package com.weldera.andfk.app.eventbus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventBusSubscriber {

    public OnEventBusListener listener;

    public boolean registered;

    public void register() {
        EventBusUtils.register(this);
        registered = true;
    }

    public void setOnEventBusListener(OnEventBusListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        if (registered) {
            EventBusUtils.unregister(this);
            registered = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage msg) {
        if (listener != null) {
            listener.onEvent(msg);
        }
    }
}
