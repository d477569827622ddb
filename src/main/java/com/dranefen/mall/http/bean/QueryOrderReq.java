/*
 * Requests one order's details: the caller sets orderid, getUrl builds the orderDetail endpoint on
 * getHost(), toBodyHttpData sends orderid as the only body field, and getResType makes the reply
 * parse as QueryOrderRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 订单详情 request
 * 
 */
public class QueryOrderReq extends BaseReq<QueryOrderRes> implements Serializable{

	public static final long serialVersionUID = 1L;
	
	
	public String orderid;
	
	public QueryOrderReq(Context context){
		super(context);
	}
	
	@Override
	public Class<QueryOrderRes> getResType() {
		return QueryOrderRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=userCenter&a=orderDetail";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "orderid", this.orderid);
		
		return data;
	}
	
}
