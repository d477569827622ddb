/*
 * Sends an item id, a quantity and two type codes to the userCartAdd endpoint, with AddCartItemRes
 * as the parsed reply type. The four public fields are copied into the body in a fixed order under
 * identical names, so the caller sets them before the request goes out.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 添加购物车的HTTP请求
 */
public class AddCartItemReq extends BaseReq<AddCartItemRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    public String id;
    /**
     * The int fields default to 0 and go out as 0 if they are left unset.
     */
    public int num;
    public int type;
    public int pro_type;

    public AddCartItemReq(Context context) {
        super(context);
    }

    @Override
    public Class<AddCartItemRes> getResType() {
        return AddCartItemRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=userCart&a=userCartAdd";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();

        HttpDataUtils.addData(data, "id", id);
        HttpDataUtils.addData(data, "num", num);
        HttpDataUtils.addData(data, "type", type);
        HttpDataUtils.addData(data, "pro_type", pro_type);

        return data;
    }

}
