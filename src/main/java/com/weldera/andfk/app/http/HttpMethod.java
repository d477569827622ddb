package com.weldera.andfk.app.http;

/**
 * HTTP 方法
 */
public enum HttpMethod {
    /**
     * OkHttpFactory maps each constant to its own request builder.
     */
    GET,
    POST,
    /**
     * multipart/form-data 格式
     */
    MULTIPART_POST,
    /**
     * JSON 包体
     */
    JSON_BODY,
}
