/*
 * Builds the password-reset request. The caller fills mob, vcode, pwd and repwd, and
 * toBodyHttpData sends them under the same key names. The reply is parsed as ResetPwdRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 重置密码接口-请求实体类
 */
public class ResetPwdReq extends BaseReq<ResetPwdRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * 手机号
     */
    public String mob;
    /**
     * 验证码
     */
    public String vcode;
    /**
     * 密码
     */
    public String pwd;
    /**
     * 确认密码
     */
    public String repwd;

    public ResetPwdReq(Context context) {
        super(context);
    }

    @Override
    public Class<ResetPwdRes> getResType() {
        return ResetPwdRes.class;
    }

    @Override
    public String getUrl() {
        return getHost()+"/api.php?app=api&a=resetPwd&m=login";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        // All four values are sent as set, in the order mob, vcode, pwd, repwd. No comparison of
        // pwd with repwd happens here, so the caller is responsible for that.
        HttpData data = new HttpData();
        HttpDataUtils.addData(data, "mob", mob);
        HttpDataUtils.addData(data, "vcode", vcode);
        HttpDataUtils.addData(data, "pwd", pwd);
        HttpDataUtils.addData(data, "repwd", repwd);
        return data;
    }
}
