/*
 * Builds the order-submission request. The caller puts the whole order payload into the data
 * string, which is sent as one body field, and the reply is parsed into SubmitOrderRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 结算接口-下单接口-请求实体类
 */
public class SubmitOrderReq extends BaseReq<SubmitOrderRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     *  订单提交内容
     */
    public String data;

    public SubmitOrderReq(Context context) {
        super(context);
    }

    @Override
    public Class<SubmitOrderRes> getResType() {
        return SubmitOrderRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=order&a=orderInsert";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        // this.data is required because the local HttpData variable named data shadows the field.
        // Without the prefix, the HttpData would be added to itself instead of the order string.
        HttpDataUtils.addData(data, "data", this.data);
        return data;
    }
}
