/*
 * Describes a GET request to the fxProLopro info endpoint for one product, sending the caller-set
 * id and a fixed authlogin value of 1; the reply is parsed as QueryProductRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryProductReq extends BaseReq<QueryProductRes> implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Read only in toBodyHttpData, so it has to be assigned before the body is built; otherwise
     * null is passed to addData.
     */
    public String id;

    public QueryProductReq(Context context) {
        super(context);
    }

    @Override
    public Class<QueryProductRes> getResType() {
        return QueryProductRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?" + "app=api&m=fxProLopro&a=info";
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData httpData = new HttpData();
        HttpDataUtils.addData(httpData, "id", id);
        HttpDataUtils.addData(httpData, "authlogin", 1);          
        return httpData;
    }

}
