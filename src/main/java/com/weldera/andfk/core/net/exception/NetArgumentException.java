package com.weldera.andfk.core.net.exception;

/**
 * 网络参数异常
 */
public class NetArgumentException extends Exception {
    public NetArgumentException(Throwable cause) {
        super(cause);
    }
}
