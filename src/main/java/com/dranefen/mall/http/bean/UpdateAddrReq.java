/*
 * Builds the request that edits a delivery address. The caller sets the public fields,
 * toBodyHttpData copies every one into the body under the same name, and the reply is parsed as
 * UpdateAddrRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 用户中心-编辑收货地址请求实体类
 */
public class UpdateAddrReq extends BaseReq<UpdateAddrRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * 要修改的收货地址id
    */
    public String id;
    /**
    * 收货地址纬度
    */
    public double latitude;
    /**
    * 收货地址经度
    */
    public double longitude;
    /**
    * 收货地址
    */
    public String address;
    /**
    * 门牌号
    */
    public String number;
    /**
    * 姓名
    */
    public String xname;
    /**
    * 手机号
    */
    public String mob;
    /**
    * 性别
    */
    public int sex;
    /**
    * 类型
    */
    public int xclass;
    /**
    * 是否默认，0=不默认 1=默认
    */
    public boolean mr;

    public UpdateAddrReq(Context context) {
        super(context);
    }

    @Override
    public Class<UpdateAddrRes> getResType() {
        return UpdateAddrRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&a=updateAddress&m=userAddress";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        HttpDataUtils.addData(data, "id", id);
        // latitude and longitude are passed as doubles, and their defaults are 0.0 if the caller
        // never sets them.
        HttpDataUtils.addData(data, "latitude", latitude);
        HttpDataUtils.addData(data, "longitude", longitude);
        HttpDataUtils.addData(data, "address", address);
        HttpDataUtils.addData(data, "number", number);
        HttpDataUtils.addData(data, "xname", xname);
        HttpDataUtils.addData(data, "mob", mob);
        // sex and xclass go out as plain ints, with no mapping in this class.
        HttpDataUtils.addData(data, "sex", sex);
        HttpDataUtils.addData(data, "xclass", xclass);
        // mr is converted to an integer rather than sent as a boolean. true becomes 1 and false
        // becomes 0, matching the 0/1 meaning in the field's comment.
        HttpDataUtils.addData(data, "mr", mr ? 1 : 0);
        return data;
    }
}
