/*
 * Builds the request that submits an SMS verification code. The URL is the host plus a fixed API
 * path, the body carries only vcode, and the reply is typed as VerifySmsRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class VerifySmsReq extends BaseReq<VerifySmsRes> implements Serializable {
	public static final long serialVersionUID = 1L;

	public VerifySmsReq(Context context) {
		super(context);
	}

	/**
	 * Must be set before toBodyHttpData runs, since it is the only value placed in the body.
	 */
	public String vcode;

	@Override
	public Class<VerifySmsRes> getResType() {
		return VerifySmsRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&a=verifyPhone&m=user";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "vcode", vcode);
		return data;
	}
}
