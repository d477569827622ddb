/*
 * Requests the after-sale progress detail for one order: the caller sets orderid, toBodyHttpData
 * sends it as the only body parameter, and the reply is decoded as QueryAftersaleProgressRes.
 * getMethod is not overridden, so the HTTP method comes from BaseReq.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryAftersaleProgressReq extends BaseReq<QueryAftersaleProgressRes> implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public QueryAftersaleProgressReq(Context context) {
		super(context);
	}

	public String orderid;
	
	@Override
	public Class<QueryAftersaleProgressRes> getResType() {
		return QueryAftersaleProgressRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=userCenter&a=processDetail";
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "orderid", orderid);
		return data;
	}

}
