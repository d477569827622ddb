/*
 * Builds the phone-number check request. The caller sets mob, which is the only body field, and
 * the reply is parsed into VerifyMobileRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 手机验证接口
 */
public class VerifyMobileReq extends BaseReq<VerifyMobileRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * 手机号
     */
    public String mob;

    public VerifyMobileReq(Context context) {
        super(context);
    }

    @Override
    public Class<VerifyMobileRes> getResType() {
        return VerifyMobileRes.class;
    }

    @Override
    public String getUrl() {
        return getHost()+"/api.php?app=api&a=isMobExist&m=login";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        // mob is sent as set, with no trimming or format check here.
        HttpDataUtils.addData(data, "mob", mob);
        return data;
    }
}
