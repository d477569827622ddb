package com.weldera.andfk.app.socket;

import android.content.Context;

import com.weldera.andfk.core.net.socket.SocketClient;

/**
 * Socket 响应实体
 */
public abstract class AbsSoRes {
    /**
     * 从连接读出响应
     */
    public abstract void read(Context context, SocketClient client) throws Exception;
}
