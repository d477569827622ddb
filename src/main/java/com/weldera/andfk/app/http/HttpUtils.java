/*
 * Static shortcuts that send each request through the single shared OkHttpFactory, either
 * synchronously or as a cancelable background task.
 */
package com.weldera.andfk.app.http;

import com.weldera.andfk.app.task.Cancelable;

/**
 * HTTP 请求网络工具类.
 */
public class HttpUtils {
    public static <T extends AbsRes> Cancelable asyncRequest(AbsReq<T> req, HttpListener<T> listener) {
        return OkHttpFactory.getInstance().asyncRequest(req, listener);
    }

    public static <T extends AbsRes> T syncRequest(AbsReq<T> req) {
        return OkHttpFactory.getInstance().syncRequest(req);
    }

}
