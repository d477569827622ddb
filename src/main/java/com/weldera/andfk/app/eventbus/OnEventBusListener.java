/*
 * Callback for each EventBusMessage that an EventBusSubscriber forwards.
 */
package com.weldera.andfk.app.eventbus;

public interface OnEventBusListener {
    void onEvent(EventBusMessage msg);
}
