/*
 * Requests the after-sale detail of one order: the caller-set orderid is the single body
 * parameter, getUrl joins getHost() with a fixed api.php path, and the reply is decoded into
 * QueryAftersaleRes. getMethod is not overridden, so BaseReq decides the HTTP method.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

//售后详情接口
public class QueryAftersaleReq extends BaseReq<QueryAftersaleRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public QueryAftersaleReq(Context context) {
		super(context);
	}

	public String orderid; 
	
	@Override
	public Class<QueryAftersaleRes> getResType() {
		return QueryAftersaleRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=userCenter&a=service";
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "orderid", orderid);
		return data;
	}
	
}
