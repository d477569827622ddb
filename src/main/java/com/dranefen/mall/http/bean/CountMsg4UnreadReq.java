/*
 * Requests unread message counts from the msgNum endpoint of the message module with an empty
 * body, and parses the reply as CountMsg4UnreadRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 统计未读消息的HTTP请求
 */
public class CountMsg4UnreadReq extends BaseReq<CountMsg4UnreadRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    public CountMsg4UnreadReq(Context context) {
        super(context);
    }

    @Override
    public Class<CountMsg4UnreadRes> getResType() {
        return CountMsg4UnreadRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=message&a=msgNum";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        // A fresh, empty HttpData is built on each call, so no body fields are sent.
        return new HttpData();
    }
}
