/*
 * Describes a request to the fxProSearch index endpoint whose body carries only a fixed authlogin
 * value of 1; the reply is parsed as QuerySearchHistoryListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/** 搜索查询列表 */
public class QuerySearchHistoryListReq extends BaseReq<QuerySearchHistoryListRes> implements Serializable {

    public static final long serialVersionUID = 1L;

    public QuerySearchHistoryListReq(Context context) {
        super(context);
    }

    @Override
    public Class<QuerySearchHistoryListRes> getResType() {
        return QuerySearchHistoryListRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=fxProSearch&a=index";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        // There are no caller-set fields, so every instance sends the same body; the HTTP method
        // is inherited from BaseReq.
        HttpData httpData = new HttpData();
        HttpDataUtils.addData(httpData, "authlogin", 1);
        return httpData;
    }

}
