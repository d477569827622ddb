/*
 * Builds the request that changes the return shipment's tracking number. The caller sets orderid,
 * back_id and tracking_no, which go into the body under those names, and the reply is parsed into
 * UpdateAftersaleLogisticsNoRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 用户中心-维权详情-修改退货物流单号-请求实体类
 */
public class UpdateAftersaleLogisticsNoReq extends BaseReq<UpdateAftersaleLogisticsNoRes> implements Serializable {
    public static final long serialVersionUID = 1L;


    /**
     *  订单id
     */
    public String orderid;
    /**
     * 退货ID
     */
    public String back_id;
    /**
     * 待修改物流单号
     */
    public String tracking_no;

    public UpdateAftersaleLogisticsNoReq(Context context) {
        super(context);
    }

    @Override
    public Class<UpdateAftersaleLogisticsNoRes> getResType() {
        return UpdateAftersaleLogisticsNoRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=userCenter&a=backDelivery";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        // All three ids are strings passed unchanged. The endpoint is told both the order and the
        // return record, so both must be set along with the new number.
        HttpDataUtils.addData(data, "orderid", orderid);
        HttpDataUtils.addData(data,"back_id",back_id);
        HttpDataUtils.addData(data,"tracking_no",tracking_no);
        return data;
    }
}
