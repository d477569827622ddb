/*
 * Describes a paged query to the fxIntegral integralList endpoint, sending type, page and limit,
 * and names QueryPtsDetailPageListRes as the reply type.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryPtsDetailPageListReq extends BaseReq<QueryPtsDetailPageListRes> implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * All three are sent as ints and default to 0 until the caller sets them.
     */
    public int type;
    public int page;
    public int limit;

    public QueryPtsDetailPageListReq(Context context) {
        super(context);
    }

    @Override
    public Class<QueryPtsDetailPageListRes> getResType() {
        return QueryPtsDetailPageListRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=fxIntegral&a=integralList";
    }

    /**
     * No getMethod override here, so the HTTP method is whatever BaseReq provides by default.
     */
    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        HttpDataUtils.addData(data, "type", type);
        HttpDataUtils.addData(data, "page", page);
        HttpDataUtils.addData(data, "limit", limit);
        return data;
    }

}
