/*
 * Builds the registration request. Callers set mob, vcode, pwd and repwd on the instance, then
 * toBodyHttpData copies the four fields into the body under the same names, and the reply is
 * parsed as RegisterRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 注册接口
 */
public class RegisterReq extends BaseReq<RegisterRes> implements Serializable {
    /**
     * 密码
     */
    public String pwd;
    /**
     * 确认密码
     */
    public String repwd;
    /**
     * 手机号
     */
    public String mob;
    /**
     * 验证码
     */
    public String vcode;
    public static final long serialVersionUID = 1L;

    public RegisterReq(Context context) {
        super(context);
    }

    @Override
    public Class<RegisterRes> getResType() {
        return RegisterRes.class;
    }

    @Override
    public String getUrl() {
        return getHost()+"/api.php?app=api&a=register&m=login";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        // The fields are sent exactly as set. Nothing here checks that pwd matches repwd or that
        // any field is non-empty, so callers must fill them before the body is built.
        HttpData data = new HttpData();
        HttpDataUtils.addData(data, "mob", mob);
        HttpDataUtils.addData(data, "vcode", vcode);
        HttpDataUtils.addData(data, "pwd", pwd);
        HttpDataUtils.addData(data, "repwd", repwd);
        return data;
    }
}
