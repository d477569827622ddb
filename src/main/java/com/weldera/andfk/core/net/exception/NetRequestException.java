/*
 * A checked exception wrapping the IOException that OkHttpProxy.syncRequest meets while executing
 * a call.
 */
package com.weldera.andfk.core.net.exception;

/**
 * 网络请求异常
 */
public class NetRequestException extends Exception {
    public NetRequestException(Throwable cause) {
        super(cause);
    }
}
