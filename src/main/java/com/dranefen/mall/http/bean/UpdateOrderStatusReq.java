/*
 * Builds the request that moves an order to a new status. The caller sets orderid and the target
 * status, both are sent in the body, and the reply is parsed as UpdateOrderStatusRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 用户中心-订单列表-列表操作-更新订单状态请求实体类
 */
public class UpdateOrderStatusReq extends BaseReq<UpdateOrderStatusRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     *  订单id
     */
    public String orderid;
    /**
     * 要把订单修改至的状态
     */
    public int status;

    public UpdateOrderStatusReq(Context context) {
        super(context);
    }

    @Override
    public Class<UpdateOrderStatusRes> getResType() {
        return UpdateOrderStatusRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=userCenter&a=updateOrder";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        HttpDataUtils.addData(data, "orderid", orderid);
        // status is an int sent unchanged. Its default is 0 if never set, so callers should assign
        // it explicitly along with orderid.
        HttpDataUtils.addData(data,"status",status);
        return data;
    }
}
