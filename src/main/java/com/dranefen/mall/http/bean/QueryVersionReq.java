/*
 * Requests the latest app version information. It sends a single type field set to apk and names
 * QueryVersionRes as the type to parse the reply into.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 查询APP最新版本信息-请求
 */
public class QueryVersionReq extends BaseReq<QueryVersionRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    public QueryVersionReq(Context context) {
        super(context);
    }

    /**
     * Overrides the method with GET. The request classes here that don't override getMethod keep
     * whatever the base class defaults to.
     */
    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public Class<QueryVersionRes> getResType() {
        return QueryVersionRes.class;
    }

    @Override
    public String getUrl() {
        return getHost()+"/api.php?app=api&m=fxEdition&a=info";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        // The fixed value apk is the only field sent; nothing on the instance affects the body.
        HttpDataUtils.addData(data, "type", "apk");
        return data;
    }
}
