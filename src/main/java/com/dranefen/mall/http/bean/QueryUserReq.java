/*
 * Describes the request for the current user's profile. It names QueryUserRes as the reply type,
 * builds the endpoint from the inherited host and sends an empty body.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 用户中心-查询用户信息请求实体类
 */
public class QueryUserReq extends BaseReq<QueryUserRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    public QueryUserReq(Context context) {
        super(context);
    }

    @Override
    public Class<QueryUserRes> getResType() {
        return QueryUserRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&a=userinfo&m=user";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        // No fields are added, so the request carries no parameters of its own.
        HttpData data = new HttpData();
        return data;
    }
}
