/*
 * Builds the fund account query: it sends no parameters, points getUrl at a fixed api.php action,
 * and has the reply parsed into QueryFundAcctRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 资金账户查询
 */
public class QueryFundAcctReq extends BaseReq<QueryFundAcctRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public QueryFundAcctReq(Context context) {
		super(context);
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		// No parameters are added, so the body is empty.
		HttpData hdata = new HttpData();
		
		return hdata;
	}
	
	@Override
	public Class<QueryFundAcctRes> getResType() {
		return QueryFundAcctRes.class;
	}
	
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder();
		url.append(getHost());
		url.append("/api.php?app=api&m=userCart&a=userCartList");
		
		return url.toString();
	}
}
