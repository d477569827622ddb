/*
 * Sends one order id to the serviceCancel endpoint of the userCenter module and parses the reply
 * as CancelAftersaleRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 取消售后的HTTP请求
 */
public class CancelAftersaleReq extends BaseReq<CancelAftersaleRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * The only value in the body; nothing else identifies which application is cancelled.
     */
    public String orderid;

    public CancelAftersaleReq(Context context) {
        super(context);
    }

    @Override
    public Class<CancelAftersaleRes> getResType() {
        return CancelAftersaleRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=userCenter&a=serviceCancel";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        HttpDataUtils.addData(data, "orderid", orderid);
        return data;
    }

}
