/*
 * Describes a GET request to the index indexCat endpoint with an empty body, whose reply is parsed
 * as QueryTuijianListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/** 首页推荐分类 */
public class QueryTuijianListReq extends BaseReq<QueryTuijianListRes> implements Serializable {

    public static final long serialVersionUID = 1L;

    public QueryTuijianListReq(Context context) {
        super(context);
    }

    @Override
    public Class<QueryTuijianListRes> getResType() {
        return QueryTuijianListRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?" + "app=api&m=index&a=indexCat";
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        // No parameters are added, so every instance sends the same empty body; only the host from
        // getHost varies the request URL.
        HttpData httpData = new HttpData();

        return httpData;
    }

}
