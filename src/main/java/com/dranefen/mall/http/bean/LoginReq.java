/*
 * Sends one step of the phone-based login flows. type selects the flow listed in the class
 * comment, and mob and vcode carry the phone number and verification code. toBodyHttpData adds a
 * fixed client value after them, and the reply is parsed into LoginRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * type (int)：1-直接登录，2-找回密码，3-注册，4-忘记密码，5-绑定
 */
public class LoginReq extends BaseReq<LoginRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * When never set, this is sent as 0, which is none of the listed flow types.
	 */
	public int type;//类型
	public String mob;//手机号
	public String vcode;//验证码
	
	public LoginReq(Context cxt) {
		super(cxt);
	}

	@Override
	public Class<LoginRes> getResType() {
		return LoginRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&a=login&m=login";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "type", this.type);
		HttpDataUtils.addData(data, "mob", this.mob);
		HttpDataUtils.addData(data, "vcode", this.vcode);
		// Always 3 whatever the caller does; there is no field to change it.
		HttpDataUtils.addData(data, "client", 3);
		return data;
	}
}
