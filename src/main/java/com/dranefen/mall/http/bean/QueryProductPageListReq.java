/*
 * Builds a paged GET query to the fxProLopro index endpoint and ties it to QueryProductPageListRes
 * for the reply. Every public field is copied into the request body under a key of the same name,
 * together with a fixed authlogin value of 1.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryProductPageListReq extends BaseReq<QueryProductPageListRes> implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * row and page default to 0 as int fields, and that 0 is sent unless the caller sets them
     * before the request body is built.
     */
    public int row;
    public int page;
    public String order;
    public String cat_id;
    public String keyword;
    public String storeid;

    public QueryProductPageListReq(Context context) {
        super(context);
    }

    @Override
    public Class<QueryProductPageListRes> getResType() {
        return QueryProductPageListRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?" + "app=api&m=fxProLopro&a=index";
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData httpData = new HttpData();
        HttpDataUtils.addData(httpData, "row", row);
        HttpDataUtils.addData(httpData, "page", page);
        // String fields left null are still passed to HttpDataUtils.addData; how a null value is
        // encoded is decided there.
        HttpDataUtils.addData(httpData, "order", order);
        HttpDataUtils.addData(httpData, "cat_id", cat_id);
        HttpDataUtils.addData(httpData, "keyword", keyword);
        HttpDataUtils.addData(httpData, "storeid", storeid);
        HttpDataUtils.addData(httpData, "authlogin", 1);   
        return httpData;
    }

}
