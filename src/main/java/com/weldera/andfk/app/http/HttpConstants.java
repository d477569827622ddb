/*
 * Integer result codes stored in a response's return code: zero means success, and each negative
 * value marks the stage at which a request failed.
 */
package com.weldera.andfk.app.http;

public class HttpConstants {
    /**
     * 成功
     */
    public static final int ERR_OK = 0;

    /**
     * 网络连接错误
     */
    public static final int ERR_CONNECT = -1;

    /**
     * 网络请求错误
     */
    public static final int ERR_REQUEST = -2;

    /**
     * 网络响应错误
     */
    public static final int ERR_RESPONSE = -3;

    /**
     * 服务器数据解析错误
     */
    public static final int ERR_RESPONSE_PARSE = -4;

    /**
     * 服务器返回错误
     */
    public static final int ERR_RESPONSE_RETURN = -5;
}
