/*
 * Posts a single code value to the appBindcallback endpoint of the user module and names BindWxRes
 * as the reply type.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 绑定微信的HTTP请求
 */
public class BindWxReq extends BaseReq<BindWxRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * The only value in the body, so it has to be set before the request is sent.
     */
    public String code;

    public BindWxReq(Context context) {
        super(context);
    }

    @Override
    public Class<BindWxRes> getResType() {
        return BindWxRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=user&a=appBindcallback";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();

        HttpDataUtils.addData(data, "code", code);
        return data;
    }
}
