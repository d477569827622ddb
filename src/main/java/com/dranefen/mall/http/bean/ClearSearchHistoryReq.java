/*
 * Sends a title and a fixed authlogin flag to fxProSearchDelete, and parses the reply as
 * ClearSearchHistoryRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 清除搜索历史的HTTP请求
 */
public class ClearSearchHistoryReq extends BaseReq<ClearSearchHistoryRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    public String title;

    public ClearSearchHistoryReq(Context context) {
        super(context);
    }

    @Override
    public Class<ClearSearchHistoryRes> getResType() {
        return ClearSearchHistoryRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=fxProSearch&a=fxProSearchDelete";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();

        HttpDataUtils.addData(data, "title", title);
        // A constant 1 is sent on every call whatever the title is, and callers cannot change it.
        HttpDataUtils.addData(data, "authlogin", 1);
        return data;
    }

}
