/*
 * Carries an integer code plus optional payload objects as one event for the bus.
 */
package com.weldera.andfk.app.eventbus;

public class EventBusMessage {

    public int what;

    public Object[] objs;

    public EventBusMessage(int what) {
        this.what = what;
    }

    public EventBusMessage(int what, Object... objects) {
        this.what = what;
        this.objs = objects;
    }
}
