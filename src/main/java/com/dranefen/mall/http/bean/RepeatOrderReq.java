/*
 * Builds the repeat-order request. The caller sets order_id, which becomes the only body field,
 * and the reply is parsed into RepeatOrderRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 订单-再来一单接口-请求实体类
 */
public class RepeatOrderReq extends BaseReq<RepeatOrderRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     *  订单id
     */
    public String order_id;

    public RepeatOrderReq(Context context) {
        super(context);
    }

    @Override
    public Class<RepeatOrderRes> getResType() {
        return RepeatOrderRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=order&a=repeatOrder";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        // order_id must be set before the body is built; the string is copied in as it stands.
        HttpDataUtils.addData(data, "order_id", order_id);
        return data;
    }
}
