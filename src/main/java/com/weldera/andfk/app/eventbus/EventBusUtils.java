/*
 * Static shortcuts to greenrobot's default EventBus, where every post is an EventBusMessage
 * holding an int code and its arguments.
 */
package com.weldera.andfk.app.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线工具类（greenrobot EventBus 默认总线）
 */
public class EventBusUtils {
    public static void register(Object subscriber) {
        // greenrobot throws if the subscriber has no @Subscribe methods or is already registered.
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 发送消息 what，objs 为附带参数
     */
    public static void post(int what, Object... objs) {
        // With no extra arguments, objs is an empty array, not null.
        EventBus.getDefault().post(new EventBusMessage(what, objs));
    }
}
