/*
 * Sends one address id to the delAddress endpoint of the userAddress module and parses the reply
 * as DeleteAddrRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 删除地址的HTTP请求
 */
public class DeleteAddrReq extends BaseReq<DeleteAddrRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    public String id;

    public DeleteAddrReq(Context context) {
        super(context);
    }

    @Override
    public Class<DeleteAddrRes> getResType() {
        return DeleteAddrRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&a=delAddress&m=userAddress";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();

        // The only value in the body, so the id has to be set before the request is sent.
        HttpDataUtils.addData(data, "id", id);
        return data;
    }
}
