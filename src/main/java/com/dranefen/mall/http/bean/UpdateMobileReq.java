/*
 * Builds the request that changes the phone number. mob, vcode and status are copied into the body
 * under the same names, and the reply is parsed into UpdateMobileRes, which carries userid, mob
 * and token.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 更换手机号接口
 */
public class UpdateMobileReq extends BaseReq<UpdateMobileRes> implements Serializable {

    public String mob;

    public String vcode;

    /**
     * status is a String and is forwarded unchanged, so any value the caller sets reaches the
     * server as text.
     */
    public String status;
    public static final long serialVersionUID = 1L;

    public UpdateMobileReq(Context context) {
        super(context);
    }

    @Override
    public Class<UpdateMobileRes> getResType() {
        return UpdateMobileRes.class;
    }

    @Override
    public String getUrl() {
        return getHost()+"/api.php?app=api&a=changePhone&m=user";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        // Unset fields are passed as null, since the three strings have no defaults.
        HttpDataUtils.addData(data, "mob", mob);
        HttpDataUtils.addData(data, "vcode", vcode);
        HttpDataUtils.addData(data, "status", status);
        return data;
    }
}
