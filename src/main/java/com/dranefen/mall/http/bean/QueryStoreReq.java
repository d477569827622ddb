/*
 * Describes a GET request to the fxStore info endpoint for one store, sending only the caller-set
 * id, and names QueryStoreRes as the reply type.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/** 店铺详情 */
public class QueryStoreReq extends BaseReq<QueryStoreRes> implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Only value sent in the body; it is read in toBodyHttpData, so it has to be set before the
     * body is built, otherwise null goes to addData.
     */
    public String id;

    public QueryStoreReq(Context context) {
        super(context);
    }

    @Override
    public Class<QueryStoreRes> getResType() {
        return QueryStoreRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?" + "app=api&m=fxStore&a=info";
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData httpData = new HttpData();
        HttpDataUtils.addData(httpData, "id", id);

        return httpData;
    }

}
