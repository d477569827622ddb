/*
 * Builds the request body for the insertAddress endpoint from public fields the caller fills in,
 * and names AddAddrRes as the type the reply is parsed into. Each field is sent under its own
 * name, so field names must match the server's parameter names.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 添加地址的HTTP请求
 */
public class AddAddrReq extends BaseReq<AddAddrRes> implements Serializable {
    public static final long serialVersionUID = 1L;
    public double latitude;
    public double longitude;
    public String address;
    public String number;
    public String xname;
    public String mob;
    public int sex;
    public int xclass;
    public boolean mr;

    public AddAddrReq(Context context) {
        super(context);
    }

    @Override
    public Class<AddAddrRes> getResType() {
        return AddAddrRes.class;
    }

    @Override
    public String getUrl() {
        // The module and action are fixed query parameters; only the host comes from BaseReq.
        return getHost() + "/api.php?app=api&a=insertAddress&m=userAddress";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        HttpDataUtils.addData(data, "latitude", latitude);
        HttpDataUtils.addData(data, "longitude", longitude);
        HttpDataUtils.addData(data, "address", address);
        HttpDataUtils.addData(data, "number", number);
        HttpDataUtils.addData(data, "xname", xname);
        HttpDataUtils.addData(data, "mob", mob);
        HttpDataUtils.addData(data, "sex", sex);
        HttpDataUtils.addData(data, "xclass", xclass);
        // The boolean is sent as 1 or 0; for example, mr = true sends mr=1.
        HttpDataUtils.addData(data, "mr", mr ? 1: 0);
        return data;
    }

}
