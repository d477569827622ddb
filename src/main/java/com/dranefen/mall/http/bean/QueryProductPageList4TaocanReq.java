/*
 * Describes a GET request to the fxCombinationPromotion endpoint, sending the caller-set ids and a
 * fixed row value, and names QueryProductPageList4TaocanRes as the type the reply is parsed into.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryProductPageList4TaocanReq extends BaseReq<QueryProductPageList4TaocanRes> implements Serializable {

    public static final long serialVersionUID = 1L;

    public String ids;// 商品ID

    public QueryProductPageList4TaocanReq(Context context) {
        super(context);
    }

    @Override
    public Class<QueryProductPageList4TaocanRes> getResType() {
        return QueryProductPageList4TaocanRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?" + "app=api&m=fxCombinationPromotion&a=index";
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData httpData = new HttpData();
        HttpDataUtils.addData(httpData, "ids", ids);
        // row is not a field here; it is always sent as Integer.MAX_VALUE (2147483647), so the
        // caller cannot limit the page size.
        HttpDataUtils.addData(httpData, "row", Integer.MAX_VALUE);
        return httpData;
    }

}
