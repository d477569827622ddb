/*
 * A checked exception wrapping the IOException that OkHttpProxy.getResponseString meets while
 * reading a body.
 */
package com.weldera.andfk.core.net.exception;

/**
 * 网络响应异常
 */
public class NetResponseException extends Exception {
    public NetResponseException(Throwable cause) {
        super(cause);
    }
}
