/*
 * Background task that runs one request through its factory's authorization check and transport.
 * It then hands the response to the listener on the UI thread.
 */
package com.weldera.andfk.app.http;

import com.weldera.andfk.app.task.SimpleTask;

/**
 * 异步后台通过请求服务器并返回响应的异步任务
 */
public class HttpTask extends SimpleTask<Void, AbsRes> implements SimpleTask.OnTaskListener<Void, AbsRes> {
    public AbsHttpFactory factory;
    public AbsReq request;
    public HttpListener httpListener;

    public HttpTask(AbsHttpFactory factory, AbsReq request, HttpListener listener) {
        this.factory = factory;
        this.request = request;
        this.httpListener = listener;
        // The task registers itself as its own listener, so the two overrides below run when
        // executeTask starts it.
        setOnTaskListener(this);
    }

    @Override
    public AbsRes onBackground(Void... params) {
        // An unauthorized request returns the prepared error response without any network call.
        AbsRes res = factory.verifyRequest(request);
        if (res != null) {
            return res;
        }
        return factory.doRequest(request);
    }

    @Override
    public void onUiThread(AbsRes res) {
        // 请求上下文已不存在时不回调
        if (request.getContext() == null) {
            return;
        }
        if (httpListener != null) {
            httpListener.onCompleted(res);
        }
    }
}
