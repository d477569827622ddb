/*
 * Builds the request that asks the server to send an SMS code to a phone number. Unlike
 * VerifySmsReq, it extends SmsReq, uses an index.php path and sends only mobile.
 */
package com.dranefen.mall.http.bean.ext;

import android.content.Context;

import lib.app.core.http.SmsReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class SendSmsReq extends SmsReq<SendSmsRes> implements Serializable {
	public static final long serialVersionUID = 1L;

	public SendSmsReq(Context context) {
		super(context);
	}

	/**
	 * Must be set before toBodyHttpData runs; it is the only field sent.
	 */
	public String mobile;

	@Override
	public Class<SendSmsRes> getResType() {
		return SendSmsRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/index.php?app=syg&m=userlogin&a=yzm";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "mobile", mobile);
		return data;
	}
}
