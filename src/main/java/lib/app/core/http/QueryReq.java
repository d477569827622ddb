/*
 * Abstract request type that only narrows BaseReq's response parameter to subclasses of QueryRes.
 */
package lib.app.core.http;

import android.content.Context;

import mall.core.app.http.BaseReq;

/**
 * 物流查询请求基类（响应见 QueryRes）
 */
public abstract class QueryReq<T extends QueryRes> extends BaseReq<T> {
    public QueryReq(Context context) {
        super(context);
    }
}
