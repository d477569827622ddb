/*
 * Describes a request to the message contactMsg endpoint with an empty body, parsed as
 * QueryRecentContactListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/** 最近联系人 */
public class QueryRecentContactListReq extends BaseReq<QueryRecentContactListRes> implements Serializable {

    public static final long serialVersionUID = 1L;

    public QueryRecentContactListReq(Context context) {
        super(context);
    }

    @Override
    public Class<QueryRecentContactListRes> getResType() {
        return QueryRecentContactListRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=message&a=contactMsg";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        // No parameters are added, and since getMethod is not overridden the HTTP method comes
        // from BaseReq.
        HttpData httpData = new HttpData();
        return httpData;
    }

}
