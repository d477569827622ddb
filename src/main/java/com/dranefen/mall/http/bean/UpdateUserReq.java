/*
 * Builds the profile-update request. The caller fills himg, sex, email and nick, which are copied
 * into the body under those names, and the reply is parsed into UpdateUserRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 用户中心-更新用户资料
 */
public class UpdateUserReq extends BaseReq<UpdateUserRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * himg is a string sent unchanged, the same as email and nick.
     */
    public String himg;
    /**
     * 用户性别
     */
    public int sex;
    /**
     * 用户邮箱
     */
    public String email;
    /**
     * 用户昵称
     */
    public String nick;

    public UpdateUserReq(Context context) {
        super(context);
    }

    @Override
    public Class<UpdateUserRes> getResType() {
        return UpdateUserRes.class;
    }

    @Override
    public String getUrl() {
        return getHost()+"/api.php?app=api&a=saveUser&m=user";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        // All four fields are always sent, so any unset string goes out as null and an unset sex
        // as 0.
        HttpDataUtils.addData(data, "himg", himg);
        HttpDataUtils.addData(data, "sex", sex);
        HttpDataUtils.addData(data, "email", email);
        HttpDataUtils.addData(data, "nick", nick);
        return data;
    }
}
