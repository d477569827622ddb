/*
 * Mutable, chainable settings that OkHttpProxy.initClient reads into a new OkHttpClient; changes
 * made after that call take effect only when initClient runs again.
 */
package com.weldera.andfk.core.net.http;

import okhttp3.Dns;

/**
 * OkHttp 客户端配置，超时单位为毫秒
 */
public class OkHttpConfig {
    public int connectionTimeout = 10000;
    public int writeTimeout = 30000;
    public int readTimeout = 30000;
    /**
     * null 时使用系统 DNS
     */
    public Dns dns;

    /**
     * Returns a new instance on each call, so a caller that changes the defaults it receives does
     * not affect anyone else's.
     */
    public static OkHttpConfig getDefault() {
        return new OkHttpConfig();
    }

    public OkHttpConfig setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    public OkHttpConfig setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public OkHttpConfig setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public OkHttpConfig setDns(Dns dns) {
        this.dns = dns;
        return this;
    }
}
