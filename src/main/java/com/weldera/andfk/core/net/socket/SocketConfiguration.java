/*
 * Default settings read by SocketClient.connect: keep-alive and no-delay on, a 10 s connect
 * timeout and a 30 s read timeout.
 */
package com.weldera.andfk.core.net.socket;

/**
 * Socket 连接配置，超时单位为毫秒
 */
public class SocketConfiguration {
    public int connectTimeout = 10000;
    /**
     * 读超时，0 为不超时
     */
    public int readTimeout = 30000;
    public boolean keepAlive = true;
    public boolean tcpNoDelay = true;

    public static SocketConfiguration getDefault() {
        return new SocketConfiguration();
    }
}
