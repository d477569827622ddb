/*
 * Describes one HTTP request for a client to run. It supplies the URL, the method (POST by
 * default), the body, 10 s and 30 s timeouts, UTF-8, and the response class to instantiate. The
 * context is held only weakly.
 */
package com.weldera.andfk.app.http;

import android.content.Context;

import com.weldera.andfk.core.net.http.HttpData;

import java.lang.ref.WeakReference;

/**
 * HTTP 请求实体，T 为其响应类型
 */
public abstract class AbsReq<T extends AbsRes> {
    /**
     * 弱引用：请求上下文（如页面）销毁后不再回调
     */
    public WeakReference<Context> context;

    public AbsReq(Context context) {
        this.context = new WeakReference<>(context);
    }

    public Context getContext() {
        // Returns null once the context has been garbage-collected, so callers must check it
        // before using or calling back.
        return context.get();
    }

    /**
     * 响应类型，须有无参构造方法
     */
    public abstract Class<T> getResType();

    public abstract String getUrl();

    public HttpMethod getMethod() {
        // Subclasses override this for GET, where the body data becomes the query string.
        return HttpMethod.POST;
    }

    /**
     * 请求参数（包体或 GET 查询串）
     */
    public abstract HttpData toBodyHttpData() throws Exception;

    /**
     * 发送的全部数据，子类可在此加入公共参数或请求头
     */
    public HttpData toHttpData() throws Exception {
        // By default the whole payload is just the body; overriding lets shared parameters be
        // added to every request.
        return toBodyHttpData();
    }

    /**
     * 连接超时（毫秒）
     */
    public int getConnectionTimeout() {
        return 10000;
    }

    /**
     * 读写超时（毫秒）
     */
    public int getSocketTimeout() {
        return 30000;
    }

    public String getEncoding() {
        return "UTF-8";
    }
}
