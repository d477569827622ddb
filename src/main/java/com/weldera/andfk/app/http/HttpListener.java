/*
 * Callback that receives the finished response of an asynchronous request.
 */
package com.weldera.andfk.app.http;

/**
 * 网络请求响应监听器
 */
public interface HttpListener<T> {
    void onCompleted(T res);
}
