/*
 * An unchecked exception that only wraps a cause, so callers need not declare it.
 */
package com.weldera.andfk.core.net.exception;

/**
 * 网络参数异常（请求无法写出，非受检）
 */
public class NetArgumentException extends RuntimeException {
    public NetArgumentException(Throwable cause) {
        super(cause);
    }
}
