/*
 * Exchanges the code returned by WeChat authorization for an app login. The caller sets code, and
 * toBodyHttpData sends it as the only field. getUrl targets the appLogincallback action of the
 * login module, and the reply is parsed into LoginByWXRes with the user id, phone number and
 * token.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class LoginByWXReq extends BaseReq<LoginByWXRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String code;//微信返回的Code值
	
	public LoginByWXReq(Context cxt) {
		super(cxt);
	}

	@Override
	public Class<LoginByWXRes> getResType() {
		return LoginByWXRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&a=appLogincallback&m=login";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "code", this.code);
		return data;
	}
}
