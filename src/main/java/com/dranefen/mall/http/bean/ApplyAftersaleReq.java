/*
 * Submits an after-sales application made up of an order id, a contact phone, image values, a
 * class code, a remark, and goods entries with their quantities. Scalar fields are added with
 * addData and the three arrays with addDatas in the PHP server style, and the reply is parsed as
 * ApplyAftersaleRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 申请售后的HTTP请求
 */
public class ApplyAftersaleReq extends BaseReq<ApplyAftersaleRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    public String orderid;
    public String mobile;
    public String[] img;
    /**
     * Named with a leading underscore because class is a Java keyword; it is sent under the key
     * "class".
     */
    public int _class;
    public String remark;
    public String[] order_goods;
    /**
     * Read by position against order_goods, so for two goods entries this holds two quantities.
     */
    public String[] number;

    public ApplyAftersaleReq(Context context) {
        super(context);
    }

    @Override
    public Class<ApplyAftersaleRes> getResType() {
        return ApplyAftersaleRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=userCenter&a=service";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        HttpDataUtils.addData(data, "orderid", orderid);
        HttpDataUtils.addData(data, "mobile", mobile);
        // The arrays are sent as indexed fields (img[0], img[1], ...) by HttpDataUtils.addDatas;
        // order_goods and number must line up entry for entry.
        HttpDataUtils.addDatas(data, "img", img, HttpDataUtils.SERVER_PHP);
        HttpDataUtils.addData(data, "class", _class);
        HttpDataUtils.addDatas(data, "order_goods", order_goods, HttpDataUtils.SERVER_PHP);
        HttpDataUtils.addDatas(data, "number", number, HttpDataUtils.SERVER_PHP);
        HttpDataUtils.addData(data, "remark", remark);
        return data;
    }

}
