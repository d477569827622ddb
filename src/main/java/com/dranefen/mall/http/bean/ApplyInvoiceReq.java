/*
 * Sends an invoice application to submitInvoice as a multipart POST, unlike the other requests
 * here, which keep BaseReq's method. It carries the invoice header fields, the order and amount, a
 * delivery address and contact, and four enterprise fields. Each is sent under its own field name,
 * except _class, which goes out as "class".
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 申请发票的HTTP请求
 */
public class ApplyInvoiceReq extends BaseReq<ApplyInvoiceRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    public String b_class;
    public String b_name;
    public String b_number;
    public String n_class;
    public String orderid;
    /**
     * Kept as a String, so the amount is sent exactly as the caller formatted it; for example,
     * "12.50" stays "12.50".
     */
    public String money;
    public int _class;
    public String address;
    public String mob;
    public String uname;
    public int type;

    public String enterprise_bank;
    public String enterprise_phone;
    public String enterprise_bank_code;
    public String enterprise_address;

    public ApplyInvoiceReq(Context context) {
        super(context);
    }

    @Override
    public HttpMethod getMethod() {
        // Multipart form encoding replaces the method that BaseReq provides by default.
        return HttpMethod.MULTIPART_POST;
    }

    @Override
    public Class<ApplyInvoiceRes> getResType() {
        return ApplyInvoiceRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=fxBill&a=submitInvoice";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        HttpDataUtils.addData(data, "b_class", b_class);
        HttpDataUtils.addData(data, "b_name", b_name);
        HttpDataUtils.addData(data, "b_number", b_number);
        HttpDataUtils.addData(data, "n_class", n_class);
        HttpDataUtils.addData(data, "orderid", orderid);
        HttpDataUtils.addData(data, "money", money);
        // The field is called _class because class is a Java keyword.
        HttpDataUtils.addData(data, "class", _class);
        HttpDataUtils.addData(data, "address", address);
        HttpDataUtils.addData(data, "mob", mob);
        HttpDataUtils.addData(data, "uname", uname);
        HttpDataUtils.addData(data, "type", type);

        HttpDataUtils.addData(data, "enterprise_bank", enterprise_bank);
        HttpDataUtils.addData(data, "enterprise_phone", enterprise_phone);
        HttpDataUtils.addData(data, "enterprise_bank_code", enterprise_bank_code);
        HttpDataUtils.addData(data, "enterprise_address", enterprise_address);
        return data;
    }


}
