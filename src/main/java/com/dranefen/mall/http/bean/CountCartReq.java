/*
 * Requests the cart count from the number endpoint of the userCart module with an empty body, and
 * parses the reply as CountCartRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 统计购物车的HTTP请求
 */
public class CountCartReq extends BaseReq<CountCartRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    public CountCartReq(Context context) {
        super(context);
    }

    @Override
    public Class<CountCartRes> getResType() {
        return CountCartRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=userCart&a=number";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        // A fresh, empty HttpData is built on each call, so no body fields are sent.
        return new HttpData();
    }

}
