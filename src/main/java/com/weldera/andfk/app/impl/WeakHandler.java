/*
 * A Handler that holds its target only through a WeakReference, so queued messages do not keep the
 * target alive. Once the target is collected, messages are dropped; otherwise they go to the
 * listener set by setOnHandleListener.
 */
package com.weldera.andfk.app.impl;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 简介：使用弱引用的处理器
 */
public class WeakHandler<T> extends Handler {

    /** 弱引用对象*/
    public WeakReference<T> reference;

    /** 处理消息监听*/
    public OnHandleListener onHandleListener;

    /**
     * 构造函数。 创建使用弱引用的自定义处理器
     * @param t   弱引用对象
     */
    public WeakHandler(T t) {
        // The implicit Handler constructor binds this handler to the Looper of the creating
        // thread.
        this.reference = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        //如果弱引用为空，则直接返回
        if (reference.get() == null)
            return;

        //触发处理消息事件
        if (onHandleListener != null)
            onHandleListener.onHandleMessage(msg);
    }

    /**
     * 设置处理消息监听器
     * @param listener 处理消息监听器
     */
    public void setOnHandleListener(OnHandleListener listener) {
        this.onHandleListener = listener;
    }

    /**
     * 处理消息监听器
     */
    public interface OnHandleListener {
        void onHandleMessage(Message msg);
    }
}
