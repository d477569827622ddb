/*
 * Describes a socket request: it names the response class to instantiate and writes its own bytes
 * to a SocketClient.
 */
package com.weldera.andfk.app.socket;

import android.content.Context;

import com.weldera.andfk.core.net.socket.SocketClient;

/**
 * Socket 请求实体，T 为其响应类型
 */
public abstract class AbsSoReq<T extends AbsSoRes> {
    /**
     * Unlike the HTTP request's weak reference, this holds the context strongly for the request's
     * lifetime.
     */
    public Context context;

    public AbsSoReq(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 响应类型，须有无参构造方法
     */
    public abstract Class<T> getResType();

    /**
     * 将请求写入连接（由 SocketClientFactory 随后 flush）
     */
    public abstract void write(SocketClient client) throws Exception;
}
